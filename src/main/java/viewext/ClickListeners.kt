package viewext

import android.view.View

/** Sets [block] as the view's click listener. */
fun addClickListener(view: View, block: (View) -> Unit) = view.setOnClickListener(block)
