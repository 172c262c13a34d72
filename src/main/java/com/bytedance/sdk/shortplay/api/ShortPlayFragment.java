/*
 * An abstract Fragment that declares playback and display controls for one drama's episodes.
 * PSSDK.createDetailFragment returns instances of this type, and callers drive playback, immersive
 * mode and the bottom view through these methods.
 */
package com.bytedance.sdk.shortplay.api;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.ss.ttvideoengine.Resolution;

/**
 * 用于播放某部短剧剧集的{@link Fragment}
 */
public abstract class ShortPlayFragment extends Fragment {

    /**
     * Passed with the view to setBottomExtraViewContent to mark that content as an ad or as
     * something else.
     */
    public enum BottomViewType {
        AD,
        OTHER,
    }

    /**
     * 开启沉浸模式
     */
    public abstract void requestStartImmersiveMode();

    /**
     * 退出沉浸模式
     */
    public abstract void requestStopImmersiveMode();

    /**
     * 设置底部扩展内容
     */
    public abstract void setBottomExtraViewContent(View view, BottomViewType type);

    /**
     * 指定播放剧集的下标
     */
    public abstract void startPlayIndex(int index);

    /**
     * 开始播放
     */
    public abstract void startPlay();

    /**
     * 暂停播放
     */
    public abstract void pausePlay();

    /**
     * 停止播放
     */
    public abstract void stopPlay();

    /**
     * 设置当前视频分辨率
     */
    public abstract void setResolution(Resolution resolution);
}
