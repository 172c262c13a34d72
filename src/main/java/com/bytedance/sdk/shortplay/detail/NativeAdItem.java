/*
 * Carries one host ad view into the detail pager as view type 2, together with its play and the
 * episode it follows.
 */
package com.bytedance.sdk.shortplay.detail;

import android.view.View;

import com.bytedance.sdk.shortplay.api.ShortPlay;

/**
 * A host ad view placed between episodes; shown is set once its show has been reported.
 */
public final class NativeAdItem implements DetailItem {
    public final View view;
    /**
     * This is the only mutable field, so one item can be shown many times while its show is
     * reported only once.
     */
    public boolean shown;
    /**
     * Holds the episode number the ad was placed after. ShortPlayDetailFragment.select reports it
     * as the selected item's index with type AD.
     */
    public final int index;
    public final ShortPlay shortPlay;

    public NativeAdItem(View view, boolean shown, int index, ShortPlay shortPlay) {
        this.view = view;
        this.shown = shown;
        this.index = index;
        this.shortPlay = shortPlay;
    }

    @Override
    public int getViewType() {
        return 2;
    }
}
