package com.ss.ttvideoengine.model;

import com.ss.ttvideoengine.Resolution;

import java.util.List;

/** Stand-in for TTVideoEngine's VideoInfo (one stream of a video), written for this app. */
public class VideoInfo {
    public String mPlayAuth;
    /** Seconds. */
    public int mVideoDuration;
    public int mMediaType;
    public List<String> mUrls;
    public String mFileHash;
    public long mBitrate;
    public Resolution mResolution = Resolution.Undefine;
    public int mVWidth;
    public int mVHeight;
    public String mFormat;
    public String mCodecType;
}
