package com.ss.ttvideoengine;

/** Stand-in for TTVideoEngine's SeekCompletionListener, written for this app. */
public interface SeekCompletionListener {
    void onCompletion(boolean success);
}
