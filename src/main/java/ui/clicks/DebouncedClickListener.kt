/*
 * Runs action only when more than intervalMillis has passed since the last accepted click. For
 * example, with 500, clicks at 1000 and 1400 ms fire once.
 */
package ui.clicks

import android.view.View
import app.feedback.ActionLambda

class DebouncedClickListener(
    private val intervalMillis: Long,
    private val action: ActionLambda,
) : View.OnClickListener {

    private var lastClickTime = 0L

    override fun onClick(v: View) {
        val now = System.currentTimeMillis()
        if (now - lastClickTime > intervalMillis) {
            lastClickTime = now
            action(v)
        }
    }
}
