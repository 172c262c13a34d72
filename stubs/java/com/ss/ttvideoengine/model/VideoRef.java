package com.ss.ttvideoengine.model;

/** Stand-in for TTVideoEngine's VideoRef (media type constants), written for this app. */
public final class VideoRef {
    public static final int TYPE_VIDEO = 0;
    public static final int TYPE_AUDIO = 1;

    private VideoRef() {
    }
}
