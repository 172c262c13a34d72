package com.pandora.common.env.config;

import android.content.Context;

/** Stand-in for the TTSDK VOD config (player cache), written for this app. */
public class VodConfig {
    public final Context context;
    public final String cacheDirPath;
    /**
     * Only stored here: nothing limits the cache by it, whereas TTSDK caps the player cache at
     * this size.
     */
    public final int maxCacheSize;

    private VodConfig(Builder builder) {
        this.context = builder.context;
        this.cacheDirPath = builder.cacheDirPath;
        this.maxCacheSize = builder.maxCacheSize;
    }

    public static class Builder {
        private final Context context;
        private String cacheDirPath;
        private int maxCacheSize;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setCacheDirPath(String path) {
            this.cacheDirPath = path;
            return this;
        }

        public Builder setMaxCacheSize(int bytes) {
            this.maxCacheSize = bytes;
            return this;
        }

        public VodConfig build() {
            return new VodConfig(this);
        }
    }
}
