// Stand-in for drake BRV (com.drake.brv) written for this app: only the members the app calls, done on
// RecyclerView.ItemDecoration.
package com.drake.brv

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.View
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.drake.brv.annotaion.DividerOrientation
import kotlin.math.max
import kotlin.math.roundToInt

/**
 * Spaces rows and columns apart by the divider size and paints the divider drawable, if any, into
 * that space. HORIZONTAL separates items stacked on top of each other, VERTICAL items side by side;
 * a linear list (not GRID) always gets lines across its own direction.
 */
class DefaultDecoration(private val context: Context) : RecyclerView.ItemDecoration() {

    /** Space before the first row or column. */
    var startVisible = false

    /** Space after the last row or column. */
    var endVisible = false

    /** Space on every outer edge. */
    var includeVisible: Boolean
        get() = startVisible && endVisible
        set(value) {
            startVisible = value
            endVisible = value
        }

    var orientation = DividerOrientation.HORIZONTAL

    private var size = 0
    private var divider: Drawable? = null

    /** The divider's thickness, in pixels or, with [dp], in density-independent pixels. */
    fun setDivider(width: Int = 1, dp: Boolean = false) {
        size = if (dp) (context.resources.displayMetrics.density * width).roundToInt() else width
    }

    /** Paints [drawableRes]; unless setDivider gives a size, its own size is the thickness. */
    fun setDrawable(@DrawableRes drawableRes: Int) {
        divider = ContextCompat.getDrawable(context, drawableRes)
    }

    private val thickness: Int
        get() = if (size > 0) size else max(max(divider?.intrinsicHeight ?: 0, divider?.intrinsicWidth ?: 0), 1)

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) return
        val count = state.itemCount
        val lm = parent.layoutManager
        var spanCount = 1
        var spanIndex = 0
        var group = position
        var lastGroup = count - 1
        var vertical = true
        when (lm) {
            is GridLayoutManager -> {
                spanCount = lm.spanCount
                spanIndex = lm.spanSizeLookup.getSpanIndex(position, spanCount)
                group = lm.spanSizeLookup.getSpanGroupIndex(position, spanCount)
                lastGroup = lm.spanSizeLookup.getSpanGroupIndex(count - 1, spanCount)
                vertical = lm.orientation == RecyclerView.VERTICAL
            }
            is LinearLayoutManager -> vertical = lm.orientation == RecyclerView.VERTICAL
            is StaggeredGridLayoutManager -> {
                spanCount = lm.spanCount
                spanIndex = (view.layoutParams as StaggeredGridLayoutManager.LayoutParams).spanIndex
                group = if (position < spanCount) 0 else 1
                lastGroup = if (position >= count - spanCount) group else group + 1
                vertical = lm.orientation == RecyclerView.VERTICAL
            }
        }
        val s = thickness
        // along the scroll direction: space between groups (rows of a vertical list)
        val lead = if (group == 0 && startVisible) s else 0
        val trail = if (group == lastGroup && !endVisible) 0 else s
        // across it: the same total space for each span, so the columns keep equal widths
        val before: Int
        val after: Int
        if (includeVisible) {
            before = s - spanIndex * s / spanCount
            after = (spanIndex + 1) * s / spanCount
        } else {
            before = spanIndex * s / spanCount
            after = s - (spanIndex + 1) * s / spanCount
        }
        // a linear list separates its items along its own direction
        val lines = when {
            orientation == DividerOrientation.GRID || lm !is LinearLayoutManager || lm is GridLayoutManager -> orientation
            vertical -> DividerOrientation.HORIZONTAL
            else -> DividerOrientation.VERTICAL
        }
        val stacked = lines != DividerOrientation.VERTICAL // lines between stacked items
        val sideBySide = lines != DividerOrientation.HORIZONTAL // lines between adjacent items
        if (vertical) {
            if (stacked) outRect.set(outRect.left, lead, outRect.right, trail)
            if (sideBySide) outRect.set(before, outRect.top, after, outRect.bottom)
        } else {
            if (sideBySide) outRect.set(lead, outRect.top, trail, outRect.bottom)
            if (stacked) outRect.set(outRect.left, before, outRect.right, after)
        }
    }

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val d = divider ?: return
        val bounds = Rect()
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            parent.getDecoratedBoundsWithMargins(child, bounds)
            val lp = child.layoutParams as RecyclerView.LayoutParams
            val left = child.left - lp.leftMargin
            val top = child.top - lp.topMargin
            val right = child.right + lp.rightMargin
            val bottom = child.bottom + lp.bottomMargin
            paint(d, canvas, bounds.left, bounds.top, bounds.right, top)
            paint(d, canvas, bounds.left, bottom, bounds.right, bounds.bottom)
            paint(d, canvas, bounds.left, top, left, bottom)
            paint(d, canvas, right, top, bounds.right, bottom)
        }
    }

    private fun paint(d: Drawable, canvas: Canvas, left: Int, top: Int, right: Int, bottom: Int) {
        if (right <= left || bottom <= top) return
        d.setBounds(left, top, right, bottom)
        d.draw(canvas)
    }
}
