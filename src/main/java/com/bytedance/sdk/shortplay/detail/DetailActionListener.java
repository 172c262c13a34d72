/*
 * Extends the public detail-page listener with what the holders need from the page: event
 * reporting, fetching missing episode data, unlock requests, the play position, page visibility
 * and an optional preloaded cover image.
 */
package com.bytedance.sdk.shortplay.detail;

import android.graphics.drawable.Drawable;

import androidx.annotation.Nullable;

import com.bytedance.sdk.shortplay.api.PSSDK;
import com.bytedance.sdk.shortplay.internal.PlayInfo;

import org.json.JSONObject;

/**
 * 详情页相关监听，请求剧集数据、解锁及事件上报
 */
public interface DetailActionListener extends PSSDK.ShortPlayDetailPageListener {

    void reportEvent(JSONObject payload);

    String getEventSource();

    void requestEpisode(PlayInfo playInfo);

    void requestUnlock(PlayInfo playInfo, PSSDK.ShortPlayBlockResultListener listener);

    long getPlayPosition();

    boolean isPageVisible();

    @Nullable
    Drawable getCoverDrawable();
}
