/*
 * Wraps a view lambda as a View.OnClickListener and passes the clicked view through.
 */
package helper

import android.view.View

/** Lets a view's click go to one of the app's view lambdas. */
class ClickListenerAdapter(private val action: (View) -> Unit) : View.OnClickListener {
    override fun onClick(v: View) = action(v)
}
