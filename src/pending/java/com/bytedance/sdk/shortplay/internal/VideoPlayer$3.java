package com.bytedance.sdk.shortplay.internal;

import com.ss.ttvideoengine.SeekCompletionListener;

/**
 * Seek completion callback that ignores the result.
 */
public final class VideoPlayer$3 implements SeekCompletionListener {
    final VideoPlayer player;

    public VideoPlayer$3(VideoPlayer player) {
        this.player = player;
    }

    @Override
    public final void onCompletion(boolean success) {
    }
}
