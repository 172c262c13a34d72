/*
 * Lets the detail pager's adapter tell episode pages from ad pages by view type.
 */
package com.bytedance.sdk.shortplay.detail;

/**
 * One page of the detail pager: an episode (view type 1) or a native ad (view type 2).
 */
public interface DetailItem {
    int getViewType();
}
