/*
 * Keeps a playlist and prepares video engines ahead of playback for upcoming episodes, holding at
 * most two prepared engines keyed by video id. preloadNext finds the playing item in the playlist
 * and calls preload for the ones after it; the player later claims an engine with takeEngine.
 */
package com.bytedance.sdk.shortplay.internal;

import android.text.TextUtils;
import android.util.LruCache;

import com.bytedance.sdk.shortplay.internal.config.ConfigReader;
import com.ss.ttvideoengine.TTVideoEngine;
import com.ss.ttvideoengine.VideoEngineCallback;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class PreloadManager {
    private static final CopyOnWriteArrayList<PlayInfo> playlist = new CopyOnWriteArrayList<>();
    /**
     * Capacity is 2, so putting a third engine evicts the least recently used one, which is then
     * released asynchronously. Engines removed by takeEngine are not released here, so the caller
     * that takes one owns it.
     */
    private static final LruCache<String, TTVideoEngine> engineCache = new LruCache<String, TTVideoEngine>(2) {
        @Override
        protected void entryRemoved(boolean evicted, String key, TTVideoEngine oldValue, TTVideoEngine newValue) {
            super.entryRemoved(evicted, key, oldValue, newValue);
            if (evicted && oldValue != null) {
                oldValue.releaseAsync();
            }
        }
    };

    public static void setPlaylist(List<PlayInfo> newPlaylist) {
        playlist.clear();
        playlist.addAll(newPlaylist);
    }

    public static void preload(PlayInfo playInfo) {
        if (playInfo == null || TextUtils.isEmpty(playInfo.videoId)) {
            return;
        }

        TTVideoEngine cache = engineCache.get(playInfo.videoId);
        if (cache != null) {
            return;
        }

        TTVideoEngine engine = VideoEngineFactory.createEngine(ShortPlaySdk.getContext(), playInfo, true);
        if (engine == null) {
            return;
        }

        // Callback with the interface's default behaviour only
        engine.setVideoEngineCallback(new VideoEngineCallback() {
        });
        engine.prepare();
        engineCache.put(playInfo.videoId, engine);
    }

    public static TTVideoEngine takeEngine(PlayInfo playInfo) {
        return engineCache.remove(playInfo.videoId);
    }

    public static void preloadNext(PlayInfo playingInfo) {
        int index = playlist.indexOf(playingInfo);
        if (index < 0 || index + 1 < 0 || index + 1 >= playlist.size()) {
            return;
        }
        int count = ConfigReader.getInt("playing_preload_next_count", 1);
        // A config value outside 0 to 5 falls back to 1, while 0 is kept and preloads nothing.
        // With a playlist of size 5, index 3 and count 3, only index 4 is preloaded.
        if (count < 0 || count > 5) {
            count = 1; // 每集最多预加载5
        }
        for (int i = index + 1, done = 0; i < playlist.size() && done < count; i++, done++) {
            preload(playlist.get(i));
        }
    }
}
