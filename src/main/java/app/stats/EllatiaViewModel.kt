/*
 * Hides the soft keyboard using the window's decor view token; a missing InputMethodManager makes
 * the call do nothing.
 */
package app.stats

import android.app.Activity
import android.view.inputmethod.InputMethodManager

/** Search screen helper: a tap on the page (or a drag of its list) puts the keyboard away. */
object EllatiaViewModel {
    fun handleClick(activity: Activity) {
        val imm = activity.getSystemService(InputMethodManager::class.java)
        imm?.hideSoftInputFromWindow(activity.window.decorView.windowToken, 0)
    }
}
