/*
 * Opens the offer wall's private preferences once, on first use of the object; the popup count
 * reads 0 until one is stored.
 */
package storage

import android.content.Context
import android.content.SharedPreferences
import appcontext.AppContextHolder

/** Prefs file "sp_incent" of the offer wall. */
object IncentPrefs {
    /**
     * AppContextHolder must hold a context before this object is first used.
     */
    @JvmField var preferences: SharedPreferences = AppContextHolder.getContext().getSharedPreferences("sp_incent", Context.MODE_PRIVATE)

    /** How often the overlay-permission popup was shown. */
    fun getFloatingWindowShowCount(): Int = preferences.getInt("incent_alreadyShowFloatingWindowCount", 0)
}
