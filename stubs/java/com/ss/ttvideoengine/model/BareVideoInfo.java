package com.ss.ttvideoengine.model;

import com.ss.ttvideoengine.Resolution;

import java.util.List;

/** Stand-in for TTVideoEngine's BareVideoInfo (a VideoInfo built from plain values), written for this app. */
public class BareVideoInfo extends VideoInfo {

    public static class Builder {
        private final BareVideoInfo info = new BareVideoInfo();

        /** The play auth token of the stream. */
        public Builder spadea(String playAuth) {
            info.mPlayAuth = playAuth;
            return this;
        }

        public Builder duration(int seconds) {
            info.mVideoDuration = seconds;
            return this;
        }

        public Builder mediaType(int mediaType) {
            info.mMediaType = mediaType;
            return this;
        }

        public Builder urls(List<String> urls) {
            info.mUrls = urls;
            return this;
        }

        public Builder fileHash(String fileHash) {
            info.mFileHash = fileHash;
            return this;
        }

        public Builder bitrate(long bitrate) {
            info.mBitrate = bitrate;
            return this;
        }

        public Builder resolution(Resolution resolution) {
            info.mResolution = resolution;
            return this;
        }

        public Builder vWidth(int width) {
            info.mVWidth = width;
            return this;
        }

        public Builder vHeight(int height) {
            info.mVHeight = height;
            return this;
        }

        public Builder format(String format) {
            info.mFormat = format;
            return this;
        }

        public Builder codecType(String codecType) {
            info.mCodecType = codecType;
            return this;
        }

        public BareVideoInfo build() {
            return info;
        }
    }
}
