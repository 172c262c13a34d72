/*
 * A two-column vertical grid layout manager that sizes its RecyclerView to wrap its items. For
 * each item, onMeasure measures the view for adapter position 0 and keeps its size, margins
 * included, in childSize. It adds that size once per row, or once per column when horizontal, and
 * takes the cross dimension from the first item. A parent EXACTLY spec replaces either computed
 * dimension.
 */
package com.tv.reelrocket.incent.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class FullyGridLayoutManager extends GridLayoutManager {
    /**
     * Index 0 holds the last measured width and index 1 the last measured height. The values
     * persist between onMeasure calls.
     */
    public final int[] childSize = new int[2];


    public FullyGridLayoutManager(Context context) {
        super(context, 2, GridLayoutManager.VERTICAL, false);
    }

    @Override
    public final void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        int widthMode = View.MeasureSpec.getMode(widthSpec);
        int heightMode = View.MeasureSpec.getMode(heightSpec);
        int widthSize = View.MeasureSpec.getSize(widthSpec);
        int heightSize = View.MeasureSpec.getSize(heightSpec);
        int itemCount = getItemCount();
        int spanCount = getSpanCount();
        int calculatedWidth = 0;
        int calculatedHeight = 0;
        // With no items the loop is skipped, so both sizes stay 0 unless the parent gives an exact
        // size.
        for (int i = 0; i < itemCount; i++) {
            int widthSpec1 = View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED);
            int heightSpec1 = View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED);
            // The check uses the state passed in. When it is skipped, childSize keeps earlier
            // values.
            if (i < state.getItemCount()) {
                try {
                    // Position 0 is fetched on every pass, so every row or column is given the
                    // first item's size.
                    View view = recycler.getViewForPosition(0);
                    if (view != null) {
                        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) view.getLayoutParams();
                        int widthUsed = getPaddingLeft() + getPaddingRight();
                        int heightUsed = getPaddingTop() + getPaddingBottom();
                        int childWidthSpec = ViewGroup.getChildMeasureSpec(widthSpec1, widthUsed, lp.width);
                        int childHeightSpec = ViewGroup.getChildMeasureSpec(heightSpec1, heightUsed, lp.height);
                        view.measure(childWidthSpec, childHeightSpec);
                        childSize[0] = view.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
                        childSize[1] = view.getMeasuredHeight() + lp.bottomMargin + lp.topMargin;
                        // Handing the view back lets the real layout pass reuse it.
                        recycler.recycleView(view);
                    }
                } catch (Exception e) {
                    // After a failure the loop goes on with whatever childSize already held.
                    e.printStackTrace();
                }
            }
            if (getOrientation() == RecyclerView.HORIZONTAL) {
                if (i % spanCount == 0) {
                    calculatedWidth += childSize[0];
                }
                if (i == 0) {
                    calculatedHeight = childSize[1];
                }
            } else {
                // One row per spanCount items: with 5 items and 2 spans, i = 0, 2 and 4 each add a
                // height, giving three rows.
                if (i % spanCount == 0) {
                    calculatedHeight += childSize[1];
                }
                if (i == 0) {
                    calculatedWidth = childSize[0];
                }
            }
        }
        // An exact size from the parent wins over the wrapped total.
        if (widthMode == View.MeasureSpec.EXACTLY) {

            calculatedWidth = widthSize;
        }
        if (heightMode == View.MeasureSpec.EXACTLY) {

            calculatedHeight = heightSize;
        }
        setMeasuredDimension(calculatedWidth, calculatedHeight);
    }
}
