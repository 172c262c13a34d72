/*
 * One setter that callers use to pass the stroke colour for the current state to the view.
 */
package roundview

/** A view whose stroke colour follows its state. */
interface StrokeTarget {
    fun setStrokeColor(strokeColor: Int)
}
