/*
 * Carries an int index and a long videoId, both fixed at construction and read through getters;
 * neither value is range-checked.
 */
package com.tv.reelrocket.data.model;

public final class PlayIndexVideoEvent {
    private final int index;
    private final long videoId;

    public PlayIndexVideoEvent(int index, long videoId) {
        this.index = index;
        this.videoId = videoId;
    }

    public final int getIndex() {
        return this.index;
    }

    public final long getVideoId() {
        return this.videoId;
    }
}
