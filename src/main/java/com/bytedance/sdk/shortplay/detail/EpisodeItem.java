/*
 * Wraps one episode's PlayInfo as a pager page of view type 1, and the PlayInfo reference is fixed
 * once the item is made.
 */
package com.bytedance.sdk.shortplay.detail;

import com.bytedance.sdk.shortplay.internal.PlayInfo;

public final class EpisodeItem implements DetailItem {
    public final PlayInfo playInfo;

    public EpisodeItem(PlayInfo playInfo) {
        this.playInfo = playInfo;
    }

    @Override
    public int getViewType() {
        return 1;
    }
}
