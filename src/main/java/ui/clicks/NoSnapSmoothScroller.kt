/*
 * Smooth scroller that, when scrolling vertically, always aligns the target view with the start of
 * the list.
 */
package ui.clicks

import android.content.Context
import androidx.recyclerview.widget.LinearSmoothScroller

class NoSnapSmoothScroller(context: Context) : LinearSmoothScroller(context) {

    override fun getVerticalSnapPreference(): Int {
        return SNAP_TO_START
    }
}
