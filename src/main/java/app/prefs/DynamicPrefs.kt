/*
 * Tracks A/B test state in the "sp_dynamic_config" file: the stored config string, a first-load
 * flag, and whether the user was placed in a test. isFirstLoadAbTest reports true until
 * markAbTestLoaded, or its alias markAbTestParsed, writes false. No method here sets either flag
 * back.
 */
package app.prefs

import android.content.Context
import android.content.SharedPreferences
import appcontext.AppContextHolder

object DynamicPrefs {
    @JvmField var prefs: SharedPreferences

    init {
        prefs = getPrefs()
    }


    fun getPrefs(): SharedPreferences {
        return AppContextHolder.getContext().getSharedPreferences("sp_dynamic_config", Context.MODE_PRIVATE)
    }


    /**
     * Returns an empty string when no config was ever saved.
     */
    fun getAbTestConfig(): String {
        if (prefs == null) prefs = getPrefs()
        return prefs.getString("sp_ab_test_config", "") ?: ""
    }

    fun isFirstLoadAbTest(): Boolean {
        if (prefs == null) prefs = getPrefs()
        return prefs.getBoolean("sp_first_load_ab_test_dynamic_config", true)
    }

    fun markAbTestLoaded() {
        if (prefs == null) prefs = getPrefs()
        prefs.edit().putBoolean("sp_first_load_ab_test_dynamic_config", false).apply()
    }

    /** The A/B strategy's names for markAbTestLoaded and markUserInAbTest. */
    fun markAbTestParsed() = markAbTestLoaded()

    /**
     * Only ever sets the in-test flag to true.
     */
    fun saveAbTestSuccess() = markUserInAbTest()

    fun markUserInAbTest() {
        if (prefs == null) prefs = getPrefs()
        prefs.edit().putBoolean("sp_user_is_in_ab_test", true).apply()
    }

}
