/*
 * Holds the shape and stroke settings a rounded view reads; after each size change, refresh turns
 * them into clipPath for drawing and region for hit tests.
 */
package roundview

import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.graphics.Region
import android.view.View

/**
 * The shape state of a rounded view: its corner radii (x,y pairs clockwise from top-left) or circle
 * mode, stroke, and the clip path and touch region rebuilt from them by [refresh].
 */
class RoundState {
    /** 1 rounded rectangle with [radii], 2 circle. */
    var shapeMode = 1
    /**
     * Must keep 8 entries, since addRoundRect reads four x,y pairs from it.
     */
    var radii = FloatArray(8)
    var strokeColorStateList: android.content.res.ColorStateList? = null
    var strokeColor = 0
    var defaultStrokeColor = 0
    var strokeWidth = 0
    var clipBackground = false
    var checked = false
    val paint = Paint()
    val region = Region()
    val clipPath = Path()
    val layer = RectF()

    /** Rebuilds the clip path and touch region for the view's size. */
    fun refresh(view: View) {
        val w = view.width
        val h = view.height
        clipPath.reset()
        val area = RectF(0f, 0f, w.toFloat(), h.toFloat())
        if (shapeMode == 2) {
            // Example: a 200x100 view gets a circle of radius 50 centred at (100, 50).
            val r = minOf(w, h) / 2f
            clipPath.addCircle(w / 2f, h / 2f, r, Path.Direction.CW)
        } else {
            clipPath.addRoundRect(area, radii, Path.Direction.CW)
        }
        // Clipping to the view's bounds keeps the touch region inside the view; before layout a
        // size of 0 gives an empty region.
        region.setPath(clipPath, Region(0, 0, w, h))
    }
}
