package com.ss.ttvideoengine;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Surface;
import android.view.View;

import com.pandora.ttlicense2.C;
import com.pandora.ttlicense2.LicenseManager;
import com.ss.ttvideoengine.model.IVideoModel;
import com.ss.ttvideoengine.model.VideoModel;
import com.ss.ttvideoengine.source.VideoModelSource;
import com.ss.ttvideoengine.utils.Error;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for TTVideoEngine (ByteDance's VOD player), written for this app. It decodes nothing:
 * playing a source means advancing its position to the duration on the main looper and reporting
 * the callbacks the listeners registered. Playback is gated by the TT licence: unless
 * LicenseManager reports the vod-play SDK as licensed (this app has no licence, so it never does),
 * prepare and play report {@link #ERROR_LICENSE_INVALID} through onError and play nothing.
 */
public class TTVideoEngine {
    /** Error code reported when the vod-play licence is not valid. */
    public static final int ERROR_LICENSE_INVALID = -100100;

    private static final int TICK_MS = 250;
    private static final Map<Integer, Integer> globalValues = new HashMap<>();

    private final Context context;
    private final int type;
    private final Map<Integer, Integer> options = new HashMap<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private VideoEngineCallback callback;
    private VideoInfoListener videoInfoListener;
    private VideoEngineInfoListener engineInfoListener;
    private VideoModelSource source;
    private Resolution resolution;
    private Surface surface;
    private View displayView;
    private int displayMode;
    private boolean looping;
    private boolean prepared;
    private boolean released;
    private boolean renderStarted;
    private int playbackState;
    private int position;
    private long lastTick;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (playbackState != 1) {
                return;
            }
            long now = SystemClock.uptimeMillis();
            position = Math.min(getDuration(), position + (int) (now - lastTick));
            lastTick = now;
            if (callback != null) {
                callback.onCurrentPlaybackTimeUpdate(TTVideoEngine.this, position);
            }
            if (position < getDuration()) {
                handler.postDelayed(this, TICK_MS);
            } else if (looping) {
                position = 0;
                handler.postDelayed(this, TICK_MS);
            } else {
                setPlaybackState(0);
                if (callback != null) {
                    callback.onCompletion(TTVideoEngine.this);
                }
            }
        }
    };

    public TTVideoEngine(Context context, int type) {
        this.context = context;
        this.type = type;
    }

    /**
     * Only stored here: nothing reads these values or the per-engine options from setIntOption, so
     * no engine setting has an effect, unlike TTVideoEngine, which applies them to playback.
     */
    public static void setIntValue(int key, int value) {
        globalValues.put(key, value);
    }

    public static void clearAllCaches() {
        // The stand-in keeps no media cache.
    }

    public static String getEngineVersion() {
        return "stand-in";
    }

    public void setIntOption(int key, int value) {
        options.put(key, value);
    }

    public void setLooping(boolean looping) {
        this.looping = looping;
    }

    public void setStrategySource(VideoModelSource source) {
        this.source = source;
        this.resolution = source != null ? source.resolution : null;
    }

    public void setVideoEngineCallback(VideoEngineCallback callback) {
        this.callback = callback;
    }

    public void setVideoInfoListener(VideoInfoListener listener) {
        this.videoInfoListener = listener;
    }

    public void setVideoEngineInfoListener(VideoEngineInfoListener listener) {
        this.engineInfoListener = listener;
    }

    /**
     * The surface and the display view are only kept here; no frame is ever drawn to them.
     */
    public void setSurface(Surface surface) {
        this.surface = surface;
    }

    public void setDisplayMode(View view, int mode) {
        this.displayView = view;
        this.displayMode = mode;
    }

    private boolean licensed() {
        if (LicenseManager.getInstance().checkSDKAuth(C.SDK.SDK_VOD_PLAY) == C.LicenseStatus.LICENSE_STATUS_OK) {
            return true;
        }
        final Error error = new Error("license", ERROR_LICENSE_INVALID, "vod play licence is not valid");
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onError(error);
                }
            }
        });
        return false;
    }

    public void prepare() {
        if (released || prepared || !licensed()) {
            return;
        }
        if (callback != null) {
            callback.onPrepare(this);
        }
        IVideoModel model = source != null ? source.videoModel : null;
        if (videoInfoListener != null && model instanceof VideoModel) {
            videoInfoListener.onFetchedVideoInfo((VideoModel) model);
        }
        prepared = true;
        if (callback != null) {
            callback.onPrepared(this);
            callback.onLoadStateChanged(this, 1);
        }
    }

    public void play() {
        if (released || playbackState == 1 || !licensed()) {
            return;
        }
        prepare();
        if (!renderStarted) {
            renderStarted = true;
            if (engineInfoListener != null) {
                engineInfoListener.onVideoEngineInfos(new VideoEngineInfos("mdlhitcachesize",
                        source != null ? source.vid : null, 0));
            }
            if (callback != null) {
                callback.onRenderStart(this);
            }
        }
        if (position >= getDuration()) {
            position = 0;
        }
        lastTick = SystemClock.uptimeMillis();
        setPlaybackState(1);
        handler.postDelayed(tick, TICK_MS);
    }

    public void pause() {
        if (playbackState == 1) {
            handler.removeCallbacks(tick);
            setPlaybackState(2);
        }
    }

    public void stop() {
        handler.removeCallbacks(tick);
        position = 0;
        prepared = false;
        renderStarted = false;
        if (playbackState != 0) {
            setPlaybackState(0);
        }
    }

    /**
     * Here this only stops the ticks, marks the engine released and drops the callback, with no
     * state change reported; nothing is freed.
     */
    public void releaseAsync() {
        handler.removeCallbacks(tick);
        released = true;
        playbackState = 0;
        callback = null;
    }

    public boolean isReleased() {
        return released;
    }

    public boolean isPrepared() {
        return prepared;
    }

    public int getPlaybackState() {
        return playbackState;
    }

    /** Milliseconds, from the source's model (which holds seconds). */
    public int getDuration() {
        IVideoModel model = source != null ? source.videoModel : null;
        return model instanceof VideoModel ? ((VideoModel) model).getDuration() * 1000 : 0;
    }

    public int getCurrentPlaybackTime() {
        return position;
    }

    public Resolution getCurrentResolution() {
        return resolution;
    }

    /**
     * Only records the resolution that getCurrentResolution reports; the source is not switched to
     * another stream here.
     */
    public void configResolution(Resolution resolution) {
        this.resolution = resolution;
    }

    public IVideoModel getIVideoModel() {
        return source != null ? source.videoModel : null;
    }

    /**
     * Here the position moves at once, clamped to 0..duration, with no licence or state check, and
     * the listener is called with true before this returns; TTVideoEngine reports completion only
     * once the player has sought.
     */
    public void seekTo(int msec, SeekCompletionListener listener) {
        position = Math.max(0, Math.min(msec, getDuration()));
        lastTick = SystemClock.uptimeMillis();
        if (listener != null) {
            listener.onCompletion(true);
        }
    }

    private void setPlaybackState(int state) {
        playbackState = state;
        if (callback != null) {
            callback.onPlaybackStateChanged(this, state);
        }
    }
}
