/*
 * A fun interface, so a lambda taking the view and its new checked state fits.
 */
package roundview

import android.view.View

/** Hears a checkable rounded view change its checked state. */
fun interface OnCheckedChangeListener {
    fun onCheckedChanged(view: View, isChecked: Boolean)
}
