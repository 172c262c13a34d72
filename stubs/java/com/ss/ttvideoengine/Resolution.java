package com.ss.ttvideoengine;

/**
 * Stand-in for TTVideoEngine's Resolution, written for this app: the video definitions a play
 * info can name ("Definition" in the short-play server's play_info_list), lowest first.
 */
public enum Resolution {
    Undefine(-1, ""),
    Standard(0, "360p"),
    High(1, "480p"),
    H_High(2, "540p"),
    SuperHigh(3, "720p"),
    ExtremelyHigh(4, "1080p"),
    TwoK(5, "2k"),
    FourK(6, "4k");

    private final int index;
    private final String definition;

    Resolution(int index, String definition) {
        this.index = index;
        this.definition = definition;
    }

    public int getIndex() {
        return index;
    }

    /** The definition name for a media type; video and audio share the names here. */
    public String toString(int mediaType) {
        return definition;
    }

    public static Resolution[] getAllResolutions() {
        return values();
    }
}
