/*
 * Stores per-user values in the "sp_user" file, which is opened once at object init: coins, user
 * id, country, ad-watch count, the auto-unlock switch, the new-user flag and a reminder count.
 * prefs can also be reached through the nullable aliases instance and preferences. Assigning null
 * to either alias throws through !!. create, createPrefs and openPrefs each return the file
 * straight from getSharedPreferences instead of the cached field.
 */
package app.prefs

import android.content.Context
import android.content.SharedPreferences
import appcontext.AppContextHolder

object UserPrefs {
    @JvmField var prefs: SharedPreferences

    init {
        prefs = getPrefs()
    }


    fun getPrefs(): SharedPreferences {
        return AppContextHolder.getContext().getSharedPreferences("sp_user", Context.MODE_PRIVATE)
    }

    /** The same preferences as [prefs], under the name some callers use. */
    var instance: SharedPreferences?
        get() = prefs
        set(value) { prefs = value!! }

    /** The same preferences as [prefs], under the name some callers use. */
    var preferences: SharedPreferences?
        get() = prefs
        set(value) { prefs = value!! }

    fun create(): SharedPreferences = getPrefs()

    fun createPrefs(): SharedPreferences = getPrefs()

    fun openPrefs(): SharedPreferences = getPrefs()

    /**
     * Defaults to 0; no method in this object increments or writes it.
     */
    fun getAdWatchCount(): Int {
        if (prefs == null) prefs = getPrefs()
        return prefs.getInt("sp_ad_watch_count", 0)
    }

    fun setAutoUnlockShortPlay(isAutoUnlock: Boolean) {
        if (prefs == null) prefs = getPrefs()
        // The key is spelled "shor_play", and isAutoUnlockShortPlay reads the same key, so
        // renaming one without the other makes reads fall back to the default.
        prefs.edit().putBoolean("sp_auto_unlock_shor_play", isAutoUnlock).apply()
    }

    fun setQianDaiAdRemindCount(count: Int) {
        if (prefs == null) prefs = getPrefs()
        prefs.edit().putInt("sp_user_qian_dai_ad_remind_count", count).apply()
    }

    fun isAutoUnlockShortPlay(): Boolean {
        if (prefs == null) prefs = getPrefs()
        // Defaults to true, so auto-unlock counts as on until setAutoUnlockShortPlay(false) has
        // been saved.
        return prefs.getBoolean("sp_auto_unlock_shor_play", true)
    }

    fun isNewUser(): Boolean {
        if (prefs == null) prefs = getPrefs()
        // Defaults to true; no method in this object writes app_new_user.
        return prefs.getBoolean("app_new_user", true)
    }

    fun getUserCoins(): Int {
        if (prefs == null) prefs = getPrefs()
        // Defaults to 0 coins when nothing was saved. setUserCoins replaces the whole balance
        // instead of adding to it.
        return prefs.getInt("app_user_coins", 0)
    }

    fun setUserCoins(coins: Int) {
        if (prefs == null) prefs = getPrefs()
        prefs.edit().putInt("app_user_coins", coins).apply()
    }

    fun setUserId(userId: String) {
        if (prefs == null) prefs = getPrefs()
        prefs.edit().putString("app_user_id", userId).apply()
    }

    fun setUserCountry(country: String) {
        if (prefs == null) prefs = getPrefs()
        prefs.edit().putString("app_user_country", country).apply()
    }
}
