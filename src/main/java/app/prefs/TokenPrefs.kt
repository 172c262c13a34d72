/*
 * Holds the token, language, gaid and media source as strings in the "sp_token" file, which is
 * opened once at object init. Getters return an empty string for missing keys, and setters apply
 * their edits asynchronously.
 */
package app.prefs

import android.content.Context
import android.content.SharedPreferences
import appcontext.AppContextHolder

object TokenPrefs {
    @JvmField var prefs: SharedPreferences

    init {
        prefs = getPrefs()
    }

    fun getPrefs(): SharedPreferences {
        return AppContextHolder.getContext().getSharedPreferences("sp_token", Context.MODE_PRIVATE)
    }

    fun getToken(): String {
        if (prefs == null) prefs = getPrefs()
        return prefs.getString("app_token", "") ?: ""
    }

    /**
     * Reads the cached prefs directly; it skips the re-fetch step that the other accessors start
     * with.
     */
    fun getLanguage(): String {
        return prefs.getString("app_language", "") ?: ""
    }

    fun setToken(token: String) {
        if (prefs == null) prefs = getPrefs()
        prefs.edit().putString("app_token", token).apply()
    }

    fun setLanguage(language: String) {
        if (prefs == null) prefs = getPrefs()
        prefs.edit().putString("app_language", language).apply()
    }

    fun setGaid(gaid: String) {
        if (prefs == null) prefs = getPrefs()
        prefs.edit().putString("app_gaid", gaid).apply()
    }

    fun setMediaSource(mediaSource: String) {
        if (prefs == null) prefs = getPrefs()
        // Removes every space character before storing, so "a b c" is saved as "abc"; tabs and
        // other whitespace are kept.
        prefs.edit().putString("app_media_source", mediaSource.replace(" ", "")).apply()
    }
}
