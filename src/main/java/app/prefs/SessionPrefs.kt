/*
 * prefs stays null until a caller assigns it, for example with the handle create returns.
 */
package app.prefs

import android.content.Context
import android.content.SharedPreferences
import appcontext.AppContextHolder

/** Prefs "sp_session": the index of the app's sessions (sp_session_index). */
object SessionPrefs {
    @JvmField var prefs: SharedPreferences? = null

    fun create(): SharedPreferences =
        AppContextHolder.getContext().getSharedPreferences("sp_session", Context.MODE_PRIVATE)
}
