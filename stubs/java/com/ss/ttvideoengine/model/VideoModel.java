package com.ss.ttvideoengine.model;

import com.ss.ttvideoengine.Resolution;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for TTVideoEngine's VideoModel (a video with its streams), written for this app. */
public class VideoModel implements IVideoModel {
    protected String vid;
    /** Seconds. */
    protected int duration;
    protected final List<VideoInfo> videoInfos = new ArrayList<>();

    public String getVid() {
        return vid;
    }

    public int getDuration() {
        return duration;
    }

    public List<VideoInfo> getVideoInfoList() {
        return videoInfos;
    }

    /** The distinct defined resolutions of the video streams, in stream order. */
    @Override
    public Resolution[] getSupportResolutions() {
        List<Resolution> list = new ArrayList<>();
        for (VideoInfo info : videoInfos) {
            if (info.mMediaType == VideoRef.TYPE_VIDEO && info.mResolution != Resolution.Undefine
                    && !list.contains(info.mResolution)) {
                list.add(info.mResolution);
            }
        }
        return list.toArray(new Resolution[0]);
    }

    /** The stream of the given resolution, else the first stream, else null. */
    public VideoInfo videoInfoFor(Resolution resolution) {
        for (VideoInfo info : videoInfos) {
            if (info.mResolution == resolution) {
                return info;
            }
        }
        return videoInfos.isEmpty() ? null : videoInfos.get(0);
    }
}
