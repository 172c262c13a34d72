/*
 * Yields the descendants of a ViewGroup in depth-first pre-order, leaving out the group itself;
 * each nested group is walked by a fresh sequence-builder iterator.
 */
package app.view.walk

import android.view.ViewGroup

suspend fun SequenceScope<Any?>.walkViewTree(v: ViewGroup) {
    // child count is read once before walking
    for (index in 0 until v.childCount) {
        val child = v.getChildAt(index)
        yield(child)
        if (child is ViewGroup) {
            val block: suspend SequenceScope<Any?>.() -> Unit = {
                walkViewTree(child)
            }
            yieldAll(IteratorSource(block, 3))
        }
    }
}
