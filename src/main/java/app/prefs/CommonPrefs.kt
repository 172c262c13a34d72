/*
 * Opens the "sp_common_config" preferences file, the same one AdIdPrefs uses, once at object init.
 * It exposes the file as prefs and through the nullable alias sharedPreferences, and adds a setter
 * for the organic-user flag.
 */
package app.prefs

import android.content.Context
import android.content.SharedPreferences
import appcontext.AppContextHolder

object CommonPrefs {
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

    /**
     * Written with apply, so later reads on this object see the new value at once while the disk
     * write finishes in the background.
     */
    fun setOrganicUser(isOrgnic: Boolean) {
        if (prefs == null) prefs = getPrefs()
        prefs.edit().putBoolean("app_is_organic_user", isOrgnic).apply()
    }
}
