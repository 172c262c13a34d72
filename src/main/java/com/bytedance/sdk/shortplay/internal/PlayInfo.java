/*
 * Holds one episode's playback data: its ShortPlay and episode index, the fetched videoId,
 * playToken and IVideoModel, and an absolute expiry time. isValid decides whether the fetched data
 * can still be played, and copyFrom refreshes it from a newer instance while keeping the episode
 * identity and the loading and prepared flags.
 */
package com.bytedance.sdk.shortplay.internal;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.bytedance.sdk.shortplay.api.ShortPlay;
import com.ss.ttvideoengine.model.IVideoModel;

public final class PlayInfo {

    public final ShortPlay shortPlay;

    public final int index;

    public PlayInfo(ShortPlay shortPlay, int index) {
        this.shortPlay = shortPlay;
        this.index = index;
    }

    /**
     * Copies only the four fetched fields; shortPlay, index, loading and prepared keep this
     * instance's values.
     */
    public final void copyFrom(PlayInfo source) {
        videoId = source.videoId;
        playToken = source.playToken;
        videoModel = source.videoModel;
        expireTime = source.expireTime;
    }

    public PlayInfo(ShortPlay shortPlay, int index,
             @Nullable String videoId, @Nullable String playToken, @Nullable IVideoModel videoModel,
             long expire) {
        this.shortPlay = shortPlay;
        this.index = index;
        this.videoId = videoId;
        this.playToken = playToken;
        this.videoModel = videoModel;
        // expire is relative to now and is added to the wall clock, so 60000 gives now + 60000 ms.
        // A value of zero or less leaves expireTime at 0, which isValid treats as never expiring.
        if (expire > 0) {
            this.expireTime = System.currentTimeMillis() + expire;
        }
    }

    @Nullable
    public String videoId;

    @Nullable
    public String playToken;

    @Nullable
    public IVideoModel videoModel;

    /**
     * 播放信息的过期时间
     */
    public long expireTime;

    public boolean loading;

    public boolean prepared;

    public final boolean isValid() {
        // Valid only with a model, a non-empty videoId, and either no expiry (0 or less) or an
        // expiry still in the future.
        return videoModel != null &&
                !TextUtils.isEmpty(videoId) &&
                (expireTime <= 0 || expireTime > System.currentTimeMillis());
    }

    @Override
    public final String toString() {
        return super.toString();
    }

}
