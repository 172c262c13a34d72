/*
 * Runs the wrapped action only when more than the interval has passed since the last accepted
 * click; ignored clicks don't restart the window.
 */
package app.ui.common

import android.view.View
import java.util.concurrent.TimeUnit

/// click listener that ignores clicks arriving within the given interval
class DebounceClickListener(
    private val interval: Long, private val unit: TimeUnit, private val action: (View) -> Unit
) : View.OnClickListener {
    private var lastClickTime: Long = 0

    override fun onClick(v: View) {
        val currentTime = System.currentTimeMillis()
        // Interval 500 ms: clicks at 1000, 1400 and 1600 ms run the action at 1000 and 1600 only.
        if (currentTime - lastClickTime > unit.toMillis(interval)) {
            lastClickTime = currentTime
            action(v)
        }
    }

}
