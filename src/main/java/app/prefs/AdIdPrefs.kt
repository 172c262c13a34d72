/*
 * Stores the ad-ID configuration and two other common settings in the "sp_common_config"
 * preferences file, which CommonPrefs also opens. The object fetches the file once at init through
 * AppContextHolder and caches it in prefs. The create, createPrefs and init helpers each return a
 * new getSharedPreferences result instead of the cached field. The config is saved as Gson JSON
 * under "sp_ad_config_version" and parsed back on read.
 */
package app.prefs

import android.content.Context
import android.content.SharedPreferences
import android.text.TextUtils
import com.google.gson.Gson
import com.tv.reelrocket.data.model.AdIdConfig
import appcontext.AppContextHolder

object AdIdPrefs {
    @JvmField var prefs: SharedPreferences

    init {
        prefs = getPrefs()
    }


    fun getPrefs(): SharedPreferences {
        return AppContextHolder.getContext().getSharedPreferences("sp_common_config", Context.MODE_PRIVATE)
    }

    /** The same preferences as [prefs], under the name some callers use. */
    var sharedPreferences: SharedPreferences?
        get() = prefs
        set(value) { prefs = value!! }

    fun create(): SharedPreferences = getPrefs()

    fun createPrefs(): SharedPreferences = getPrefs()

    fun init(): SharedPreferences = getPrefs()

    /**
     * Returns null when the stored string is empty, shorter than 5 characters, or not parseable by
     * Gson; for example, a stored "{}" (2 characters) returns null without reaching Gson.
     */
    fun getAdIdConfig(): AdIdConfig? {
        if (prefs == null) prefs = getPrefs()
        val adIdConfigDataStr = prefs.getString("sp_ad_config_version", "") ?: ""
        if (TextUtils.isEmpty(adIdConfigDataStr) || adIdConfigDataStr.length < 5) return null
        try {
            return Gson().fromJson(adIdConfigDataStr, AdIdConfig::class.java)
        } catch (e: Exception) {
            return null
        }

    }

    /**
     * Overwrites any earlier config with the full JSON of this one; apply makes the write to disk
     * asynchronous.
     */
    fun saveAdIdConfig(adIdConfig: AdIdConfig) {
        if (prefs == null) prefs = getPrefs()
        prefs.edit().putString("sp_ad_config_version", Gson().toJson(adIdConfig)).apply()
    }

    fun getCommunityManage(): String {
        if (prefs == null) prefs = getPrefs()
        return prefs.getString("app_community_manage", "") ?: ""
    }

    /**
     * Defaults to true when the key has never been written.
     */
    fun shouldReportLowLevelEvent(): Boolean {
        if (prefs == null) prefs = getPrefs()
        return prefs.getBoolean("report_low_level_event", true)
    }


}
