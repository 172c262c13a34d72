package com.ss.ttvideoengine.model;

import java.util.List;

/** Stand-in for TTVideoEngine's BareVideoModel (a VideoModel built from plain values), written for this app. */
public class BareVideoModel extends VideoModel {

    public boolean adaptive;

    public static class Builder {
        private final BareVideoModel model = new BareVideoModel();

        public Builder vid(String vid) {
            model.vid = vid;
            return this;
        }

        public Builder duration(int seconds) {
            model.duration = seconds;
            return this;
        }

        public Builder setVideoInfos(List<VideoInfo> infos) {
            model.videoInfos.clear();
            model.videoInfos.addAll(infos);
            return this;
        }

        public Builder adaptive(boolean adaptive) {
            model.adaptive = adaptive;
            return this;
        }

        public BareVideoModel build() {
            return model;
        }
    }
}
