/*
 * Opens the "sp_push_config" preferences file once when the object initializes and exposes it as
 * prefs for callers to read and write directly.
 */
package app.prefs

import android.content.Context
import android.content.SharedPreferences
import appcontext.AppContextHolder

object PushPrefs {

    @JvmField var prefs: SharedPreferences

    init {
        prefs = getPrefs()
    }


    fun getPrefs(): SharedPreferences {
        return AppContextHolder.getContext().getSharedPreferences("sp_push_config", Context.MODE_PRIVATE)
    }
}
