/*
 * Adapts a Kotlin (View) -> Unit function to View.OnClickListener and forwards each click
 * unchanged.
 */
package click

import android.view.View

/** A click listener that hands the clicked view to [onClick]. */
class OnClickAdapter(private val onClick: (View) -> Unit) : View.OnClickListener {
    override fun onClick(v: View) {
        onClick.invoke(v)
    }
}
