/*
 * Adapts a Kotlin function to View.OnClickListener and drops whatever the action returns.
 */
package click

import android.view.View

/** A click listener that runs [action] with the clicked view. */
class ClickWrapper(private val action: (View) -> Any?) : View.OnClickListener {
    override fun onClick(v: View) {
        action(v)
    }
}
