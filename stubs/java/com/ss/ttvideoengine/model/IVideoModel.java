package com.ss.ttvideoengine.model;

import com.ss.ttvideoengine.Resolution;

/** Stand-in for TTVideoEngine's IVideoModel, written for this app. */
public interface IVideoModel {
    Resolution[] getSupportResolutions();
}
