/*
 * Thin wrapper over ViewBindings.findChildViewById that returns null when no matching child
 * exists.
 */
package app.me.login

import android.view.View
import androidx.viewbinding.ViewBindings

/** The typed child-view lookup MeFragment's bind is written with (`c_2.k<T>(id, view)`). */
internal object ChildViews {
    fun <T : View> k(id: Int, view: View): T? = ViewBindings.findChildViewById(view, id)
}
