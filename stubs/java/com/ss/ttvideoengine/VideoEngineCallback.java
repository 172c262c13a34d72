package com.ss.ttvideoengine;

import com.ss.ttvideoengine.utils.Error;

/**
 * Stand-in for TTVideoEngine's VideoEngineCallback, written for this app. Playback states: 0
 * stopped, 1 playing, 2 paused, 3 error. Load states: 1 playable, 2 stalled, 3 error.
 */
public interface VideoEngineCallback {
    default void onPrepare(TTVideoEngine engine) {
    }

    default void onPrepared(TTVideoEngine engine) {
    }

    default void onRenderStart(TTVideoEngine engine) {
    }

    default void onPlaybackStateChanged(TTVideoEngine engine, int playbackState) {
    }

    default void onLoadStateChanged(TTVideoEngine engine, int loadState) {
    }

    default void onCurrentPlaybackTimeUpdate(TTVideoEngine engine, int currentPlaybackTime) {
    }

    default void onCompletion(TTVideoEngine engine) {
    }

    default void onError(Error error) {
    }
}
