/*
 * Yields a view, then its descendants: R holding A, which holds A1, gives R, A, A1.
 */
package app.view.walk

import android.view.View
import android.view.ViewGroup

suspend fun SequenceScope<Any?>.walkView(view: View) {
    yield(view)
    if (view is ViewGroup) {
        val block: suspend SequenceScope<Any?>.() -> Unit = {
            walkViewTree(view)
        }
        yieldAll(IteratorSource(block, 3))
    }
}
