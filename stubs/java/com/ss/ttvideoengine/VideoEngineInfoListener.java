package com.ss.ttvideoengine;

/** Stand-in for TTVideoEngine's VideoEngineInfoListener, written for this app. */
public interface VideoEngineInfoListener {
    void onVideoEngineInfos(VideoEngineInfos infos);
}
