/*
 * Applies one colour both to the window's status bar and to an optional view drawn in its place.
 */
package util

import android.app.Activity
import android.view.View

/** Status bar look of full-screen pages. */
object StatusBarUtil {
    /** Colours the status bar ([color], ARGB); the view argument (a fake status-bar view) may be null. */
    fun setColor(activity: Activity, color: Int, statusBarView: View?) {
        activity.window.statusBarColor = color
        statusBarView?.setBackgroundColor(color)
    }
}
