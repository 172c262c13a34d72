/*
 * LinearLayoutManager whose smooth scrolling is done by a ScrollSpeedSmoothScroller instead of the
 * default scroller. Each call builds a scroller from this manager, targets the requested position
 * and starts it through the manager; the manager also keeps its context and a public scrollSpeed.
 */
package com.tv.reelrocket.util;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import scroll.ScrollSpeedSmoothScroller;

public class ScrollSpeedLinearLayoutManger extends LinearLayoutManager {
    public final Context context;
    public float scrollSpeed = 0.03F;//滚动速度

    public ScrollSpeedLinearLayoutManger(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public final void smoothScrollToPosition(RecyclerView recycler, RecyclerView.State state, int position) {
        // A new scroller is made on each call, using the RecyclerView's context rather than the
        // stored one.
        ScrollSpeedSmoothScroller speedSmoothScroller = new ScrollSpeedSmoothScroller(this, recycler.getContext(), 2);
        speedSmoothScroller.setTargetPosition(position);
        startSmoothScroll(speedSmoothScroller);
    }

}
