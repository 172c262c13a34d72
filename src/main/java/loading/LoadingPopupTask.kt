/*
 * Meant to be posted, so it runs on the UI thread after the root view is attached; a null
 * loadingPopup makes it do nothing.
 */
package loading

import android.view.Gravity
import com.tv.reelrocket.ui.base.BaseActivity

/**
 * Posted on an activity's root view: kind 0 shows the activity's loading popup in the middle of
 * the screen, kind 1 dismisses it.
 */
class LoadingPopupTask(private val activity: BaseActivity<*>, private val kind: Int) : Runnable {
    override fun run() {
        val popup = activity.loadingPopup ?: return
        when (kind) {
            // Skips a second show and any show while the activity is finishing; showAtLocation
            // needs the attached root's window.
            0 -> if (!popup.isShowing && !activity.isFinishing) {
                popup.showAtLocation(activity.binding.root, Gravity.CENTER, 0, 0)
            }
            else -> if (popup.isShowing) popup.dismiss()
        }
    }
}
