package com.ss.ttvideoengine;

import com.ss.ttvideoengine.model.VideoModel;

/** Stand-in for TTVideoEngine's VideoInfoListener, written for this app. */
public interface VideoInfoListener {
    /** Returns whether the listener consumed the info. */
    boolean onFetchedVideoInfo(VideoModel videoModel);
}
