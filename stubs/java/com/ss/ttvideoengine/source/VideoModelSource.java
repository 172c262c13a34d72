/*
 * Holds a video id, model and resolution set through the builder; build() copies them with no
 * check.
 */
package com.ss.ttvideoengine.source;

import com.ss.ttvideoengine.Resolution;
import com.ss.ttvideoengine.model.IVideoModel;

/** Stand-in for TTVideoEngine's VideoModelSource (what an engine plays), written for this app. */
public class VideoModelSource {
    public final String vid;
    public final IVideoModel videoModel;
    public final Resolution resolution;

    private VideoModelSource(Builder builder) {
        this.vid = builder.vid;
        this.videoModel = builder.videoModel;
        this.resolution = builder.resolution;
    }

    public static class Builder {
        private String vid;
        private IVideoModel videoModel;
        private Resolution resolution;

        public Builder setVid(String vid) {
            this.vid = vid;
            return this;
        }

        public Builder setVideoModel(IVideoModel videoModel) {
            this.videoModel = videoModel;
            return this;
        }

        public Builder setResolution(Resolution resolution) {
            this.resolution = resolution;
            return this;
        }

        public VideoModelSource build() {
            return new VideoModelSource(this);
        }
    }
}
