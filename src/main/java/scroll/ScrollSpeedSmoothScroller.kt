/*
 * Sets how fast RecyclerView smooth scrolls run by reading the manager's speed each time the speed
 * is calculated.
 */
package scroll

import android.content.Context
import android.util.DisplayMetrics
import androidx.recyclerview.widget.LinearSmoothScroller
import com.tv.reelrocket.util.ScrollSpeedLinearLayoutManger

/**
 * The smooth scroller of [ScrollSpeedLinearLayoutManger]: its scrollSpeed (ms per pixel at density
 * 1) sets how slowly a smooth scroll moves.
 */
class ScrollSpeedSmoothScroller(
    private val manager: ScrollSpeedLinearLayoutManger,
    context: Context,
    @Suppress("UNUSED_PARAMETER") kind: Int
) : LinearSmoothScroller(context) {

    /**
     * Milliseconds per pixel, so a larger value is slower: scrollSpeed 0.5 at density 3 gives 1.5
     * ms, about 450 ms for 300 px.
     */
    override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float =
        manager.scrollSpeed * displayMetrics.density
}
