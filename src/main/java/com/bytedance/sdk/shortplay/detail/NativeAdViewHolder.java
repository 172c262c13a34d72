/*
 * Displays a native ad inside a detail-list page. bind moves the item's ad view into this holder's
 * black FrameLayout at full size. show reports one ad display per item and marks it shown.
 */
package com.bytedance.sdk.shortplay.detail;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.bytedance.sdk.shortplay.api.ShortPlay;
import com.bytedance.sdk.shortplay.internal.ErrorReporter;
import com.bytedance.sdk.shortplay.internal.ErrorReporter.NativeAdShowPayload;

import org.json.JSONException;
import org.json.JSONObject;

public final class NativeAdViewHolder extends BaseDetailViewHolder {

    public NativeAdViewHolder(@NonNull FrameLayout itemView) {
        super(itemView);
    }

    @Override
    public void bind(DetailItem item) {
        if (!(item instanceof NativeAdItem)) {
            return;
        }
        View itemView = this.itemView;
        // A View can have only one parent, so the ad view is detached from wherever it is attached
        // before being added here.
        if (itemView instanceof ViewGroup) {
            ((ViewGroup) itemView).removeAllViews();
            View adView = ((NativeAdItem) item).view;
            ViewParent parent = adView.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(adView);
            }
            ((ViewGroup) this.itemView).addView(adView, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }

        // Stored only after a matching bind, so show reports the item that is actually displayed.
        currentItem = (NativeAdItem) item;
    }

    private NativeAdItem currentItem;


    @Override
    public void release() {
        super.release();
        if (currentItem != null) {
            currentItem = null;
        }
    }

    @Override
    public void show() {
        NativeAdItem currentItem = this.currentItem;
        // The shown flag lives on the item, not the holder, so binding the same item in another
        // holder does not report it again.
        if (currentItem == null || currentItem.shown) {
            return;
        }
        JSONObject payload = new JSONObject();
        // A JSONException is swallowed, and the payload then simply lacks the index.
        try {
            payload.put("index", this.currentItem.index);
        } catch (JSONException ignored) {
        }
        final ShortPlay play = this.currentItem.shortPlay;
        // Reporting is skipped when no sink is set or the item has no short play, yet the item is
        // still marked shown afterwards.
        if (ErrorReporter.sink != null && play != null) {
            ErrorReporter.report("native_ad_show", null, new NativeAdShowPayload(payload, play));
        }
        this.currentItem.shown = true;
    }
}
