package com.ss.ttvideoengine;

/** Stand-in for TTVideoEngine's VideoEngineInfos (one keyed engine info), written for this app. */
public class VideoEngineInfos {
    private final String key;
    private final String playTaskKey;
    private final long hitCacheSize;

    public VideoEngineInfos(String key, String playTaskKey, long hitCacheSize) {
        this.key = key;
        this.playTaskKey = playTaskKey;
        this.hitCacheSize = hitCacheSize;
    }

    public String getKey() {
        return key;
    }

    public String getUsingMDLPlayTaskKey() {
        return playTaskKey;
    }

    public long getUsingMDLHitCacheSize() {
        return hitCacheSize;
    }
}
