/*
 * Drives playback of one item on a TTVideoEngine and relays the engine's callbacks to a
 * PlayerListener. play() obtains an engine from VideoEngineFactory, either preloaded or new,
 * registers this object for engine, video-info and engine-info callbacks, and starts it. Engine
 * callbacks may arrive on any thread; most are handled directly on the main thread or posted to
 * it. Per-item flags are reset in setPlayItem. Timestamps taken in play, onPrepare and
 * onPlaybackStateChanged feed the play and render-start events sent through ErrorReporter. The
 * first video model seen also fixes the shared default resolution in VideoEngineFactory.
 */
package com.bytedance.sdk.shortplay.internal;

import android.content.Context;
import android.os.SystemClock;
import android.view.Surface;
import android.view.View;

import androidx.annotation.Nullable;

import com.bytedance.sdk.shortplay.api.PSSDK;
import com.bytedance.sdk.shortplay.detail.DetailActionListener;
import com.ss.ttvideoengine.Resolution;
import com.ss.ttvideoengine.SeekCompletionListener;
import com.ss.ttvideoengine.TTVideoEngine;
import com.ss.ttvideoengine.VideoEngineCallback;
import com.ss.ttvideoengine.VideoEngineInfoListener;
import com.ss.ttvideoengine.VideoEngineInfos;
import com.ss.ttvideoengine.VideoInfoListener;
import com.ss.ttvideoengine.model.IVideoModel;
import com.ss.ttvideoengine.model.VideoModel;
import com.ss.ttvideoengine.model.VideoRef;

import org.json.JSONException;
import org.json.JSONObject;

public final class VideoPlayer implements VideoEngineCallback, VideoEngineInfoListener, VideoInfoListener {

    private final Context context;
    private final View view;
    private final PSSDK.DetailPageConfig detailPageConfig;
    private final DetailActionListener statsListener;
    @Nullable
    public PlayerListener listener;

    public PlayInfo playItem;

    @Nullable
    public TTVideoEngine engine;

    public Surface surface;
    public IVideoModel videoModel;

    /**
     * Last time passed to onProgress, so that repeated updates with the same time are dropped.
     */
    private int lastPlaybackTime;
    private long renderCost;
    /**
     * Set once handlePrepared has run for the current engine, and cleared by setPlayItem.
     */
    public boolean engineReady;
    /**
     * True from the first playback state 1 until setPlayItem or release clears it.
     */
    public boolean isPlayingState;

    public void setPlayItem(PlayInfo playItem) {

        // Clears every per-item flag, so that a new engine, a resolution fetch and the 10000
        // progress threshold all start fresh. play() calls this with the current item before
        // obtaining a new engine.
        this.playItem = playItem;
        this.isPlayingState = false;
        this.engineReady = false;
        resolutionFetched = false;
        hasReportedProgress = false;
        isPreRender = false;
        isHitCache = false;

    }

    public VideoPlayer(Context context,
                       View view,
                       PSSDK.DetailPageConfig detailPageConfig,
                       DetailActionListener statsListener) {
        this.context = context;
        this.view = view;
        this.detailPageConfig = detailPageConfig;
        this.statsListener = statsListener;

    }

    /**
     * Whether the engine was already prepared when play() obtained it; onPrepare clears it, and
     * the render-start payload reports it.
     */
    private boolean isPreRender;

    /**
     * Set by onVideoEngineInfos when the engine reports a cache hit size above 0; reported as
     * is_hit_cache.
     */
    private boolean isHitCache;

    /**
     * Makes PreloadManager.preloadNext run at most once per item.
     */
    private boolean hasReportedProgress;

    /**
     * Returns elapsed milliseconds since playback state 1 was last seen, then zeroes the start
     * time so the value is handed out once. For example, state 1 at 5000 and a call at 5300 give
     * 300; the next call gives 0.
     */
    public long takeFirstPlayWaitTime() {
        if (firstPlayStartTime > 0) {
            long now = SystemClock.elapsedRealtime();
            long cost = now - this.firstPlayStartTime;
            firstPlayStartTime = 0;
            return cost;
        }
        return 0L;
    }

    /**
     * Reads the engine's state before play() starts it. Nothing is reported in state 1; state 2,
     * which isPaused treats as paused, gives reason 2; any other state, including a missing engine
     * (0), gives reason 1. Only reason 1 payloads are also passed to statsListener. The action id
     * is captured now, not when the payload is built.
     */
    private void reportPlay() {
        int playbackState = engine != null ? engine.getPlaybackState() : 0;
        if (playbackState == 1) {
            return;
        }

        String actionId = ActionTracker.currentActionId();
        boolean isAlreadyPlaying = (playbackState == 2);
        ErrorReporter.reportEvent("player_play", playItem, new ErrorReporter.EventPayload() {
            @Override
            public JSONObject buildPayload() {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("reason", isAlreadyPlaying ? 2 : 1);
                    jsonObject.put("action_id", actionId);
                    if (isAlreadyPlaying) {
                        return jsonObject;
                    }
                    statsListener.reportEvent(jsonObject);
                } catch (JSONException exception) {
                    // ignored
                }
                return jsonObject;
            }
        });
    }

    /**
     * Latest state received in onPlaybackStateChanged; isPlaying and isPaused read this instead of
     * asking the engine.
     */
    private int playbackState;

    private void notifyPrepare() {
        // The listener is copied into a local first, so a concurrent reassignment cannot null it
        // between the check and the call; the other notify and handle methods do the same.
        PlayerListener playerListener = listener;
        if (playerListener != null) {
            playerListener.onPrepare2();
        }
    }

    private void notifyRenderStart() {
        PlayerListener playerListener = listener;
        if (playerListener != null) {
            playerListener.onRenderStarted();
        }
    }

    private void notifyCompletion() {
        PlayerListener playerListener = listener;
        if (playerListener != null) {
            playerListener.onCompletion2();
        }
    }

    @Override
    public void onCompletion(TTVideoEngine engine) {
        VideoEngineCallback.super.onCompletion(engine);
        if (ThreadUtils.isMainThread()) {
            notifyCompletion();
        } else {
            ThreadUtils.postToMainThread(new ThreadUtils.NamedTask("onCompletion") {
                @Override
                public void run() {
                    notifyCompletion();
                }
            });
        }
    }

    @Override
    public boolean onFetchedVideoInfo(VideoModel videoModel) {
        // Records the model and pushes its resolutions to the listener.
        applyVideoModel(videoModel);
        return false;
    }

    private boolean resolutionFetched;

    /**
     * Does nothing, and leaves resolutionFetched false, when there is no listener or no model;
     * handlePrepared then tries again. Otherwise it marks resolutions as delivered and hands the
     * supported list plus the given default to the listener on the main thread.
     */
    public void notifyVideoInfo(Resolution defaultResolution) {
        PlayerListener callbackHolder = listener;
        if (callbackHolder == null || this.videoModel == null) {
            return;
        }

        resolutionFetched = true;
        Resolution[] resolutions = this.videoModel.getSupportResolutions();
        PSSDK.VideoPlayInfo videoPlayInfo = new PSSDK.VideoPlayInfo(resolutions, defaultResolution);

        if (ThreadUtils.isMainThread()) {
            callbackHolder.onVideoInfoFetched(videoPlayInfo);
        } else {
            ThreadUtils.postToMainThread(new ThreadUtils.NamedTask("onFetchedVideoInfo") {
                @Override
                public void run() {
                    callbackHolder.onVideoInfoFetched(videoPlayInfo);
                }
            });
        }
    }

    @Override
    public void onVideoEngineInfos(VideoEngineInfos videoEngineInfos) {
        if (videoEngineInfos == null) {
            return;
        }
        // Only the mdlhitcachesize info is used; any non-zero hit size marks this playback as
        // served partly from cache.
        if (videoEngineInfos.getKey().equals("mdlhitcachesize")) {
            videoEngineInfos.getUsingMDLPlayTaskKey();
            long cacheSize = videoEngineInfos.getUsingMDLHitCacheSize();
            isHitCache = cacheSize > 0;
        }
    }

    /**
     * Runs on the main thread. When no resolution info has been delivered yet, the engine's own
     * model is applied as a fallback, and then the duration is reported.
     */
    private void handlePrepared(TTVideoEngine engine) {
        engineReady = true;
        if (!resolutionFetched) {
            IVideoModel engineVideoModel = engine.getIVideoModel();
            if (engineVideoModel != null) {
                applyVideoModel(engineVideoModel);
            }
        }
        PlayerListener playerListener = listener;
        if (playerListener != null) {
            playerListener.onDurationReady((long) engine.getDuration());
        }
    }

    /**
     * Defaults to the engine's current resolution. The shared default is written only when it is
     * still null and an engine exists, so a call without an engine leaves the choice to a later
     * call. For example, supported indexes 1, 3 and 2 give the resolution with index 3, which is
     * configured on the engine and reported. An empty list picks nothing.
     */
    private void applyVideoModel(IVideoModel videoModel) {
        this.videoModel = videoModel;
        Resolution[] resolutions = videoModel.getSupportResolutions();
        Resolution resolutionSetting = this.engine != null ? this.engine.getCurrentResolution() : null;
        // The first time, pick the highest supported resolution and remember it for later engines
        if (VideoEngineFactory.defaultResolution == null) {
            Resolution defaultResolution = null;
            for (Resolution resolution : resolutions) {
                if (defaultResolution == null) {
                    defaultResolution = resolution;
                    continue;
                }
                if (resolution.getIndex() > defaultResolution.getIndex()) {
                    defaultResolution = resolution;
                }
            }
            if (defaultResolution != null && engine != null) {
                engine.configResolution(defaultResolution);
                VideoEngineFactory.defaultResolution = defaultResolution;
                resolutionSetting = defaultResolution;
            }
        }

        notifyVideoInfo(resolutionSetting);
    }

    private void handleError(com.ss.ttvideoengine.utils.Error error) {
        // The listener is told first, then the error is reported with the current item and logged.
        PlayerListener callbackHolder = listener;
        if (callbackHolder != null) {
            callbackHolder.onPlayError(error);
        }

        ErrorReporter.reportError(error, playItem);
        Logger2.log("play error " + error);
    }

    /**
     * State 2 means the load stalled, and 0, 1 and 3 that it can play. Any other value is
     * ignored.
     */
    private void notifyLoadState(int loadState) {
        switch (loadState) {
            case 0:
            case 1:
            case 3:
                PlayerListener callbackHolder = this.listener;
                if (callbackHolder != null) {
                    callbackHolder.onPlayable();
                }
                break;
            case 2:
                PlayerListener playerListener = listener;
                if (playerListener != null) {
                    playerListener.onStalled();
                }
                break;
        }
    }


    @Override
    public void onLoadStateChanged(TTVideoEngine videoEngine, int loadState) {
        VideoEngineCallback.super.onLoadStateChanged(videoEngine, loadState);
        if (ThreadUtils.isMainThread()) {
            notifyLoadState(loadState);
        } else {
            ThreadUtils.postToMainThread(new ThreadUtils.NamedTask("onLoadStateChanged") {
                @Override
                public void run() {
                    notifyLoadState(loadState);
                }
            });
        }
    }

    private long firstPlayStartTime;

    @Override
    public void onPlaybackStateChanged(TTVideoEngine videoEngine, int playbackState) {
        VideoEngineCallback.super.onPlaybackStateChanged(videoEngine, playbackState);
        // State 1 starts the timer read by takeFirstPlayWaitTime. If no prepared callback has been
        // handled yet, onPrepared is invoked here so that duration and resolutions still reach the
        // listener. The item's own model is applied if the engine never supplied one.
        if (playbackState == 1) {
            this.isPlayingState = true;
            this.firstPlayStartTime = SystemClock.elapsedRealtime();

            if (!engineReady) {
                onPrepared(videoEngine);
            }

            if (videoModel == null && playItem != null && playItem.videoModel != null) {
                applyVideoModel(playItem.videoModel);
            }
        }

        // Stored before the listener is told, so isPlaying() and isPaused() already return the new
        // value inside the callback.
        this.playbackState = playbackState;

        PlayerListener callbackHolder = this.listener;
        if (callbackHolder != null) {
            if (ThreadUtils.isMainThread()) {
                callbackHolder.onPlayerStateChanged(playbackState);
            } else {
                // The posted task uses the parameter value, so a later state change cannot alter
                // what this task delivers.
                ThreadUtils.postToMainThread(new ThreadUtils.NamedTask("onPlayerStateChanged") {
                    @Override
                    public void run() {
                        callbackHolder.onPlayerStateChanged(playbackState);
                    }
                });
            }
        }
    }

    @Override
    public void onCurrentPlaybackTimeUpdate(TTVideoEngine videoEngine, int currentTime) {
        VideoEngineCallback.super.onCurrentPlaybackTimeUpdate(videoEngine, currentTime);
        if (currentTime != lastPlaybackTime) {
            lastPlaybackTime = currentTime;

            PlayerListener playerListener = this.listener;
            if (playerListener != null) {
                playerListener.onProgress(currentTime);
            }

            // Once the reported time first reaches 10000, the next item is preloaded;
            // hasReportedProgress keeps this to one call until setPlayItem resets it.
            if (!hasReportedProgress && currentTime >= 10000) {
                hasReportedProgress = true;
                PreloadManager.preloadNext(playItem);
            }
        }


    }

    private long prepareStartTime;

    @Override
    public void onPrepare(TTVideoEngine videoEngine) {
        VideoEngineCallback.super.onPrepare(videoEngine);
        isPreRender = false;
        isHitCache = false;
        prepareStartTime = SystemClock.elapsedRealtime();

        if (ThreadUtils.isMainThread()) {
            notifyPrepare();
        } else {
            ThreadUtils.postToMainThread(new ThreadUtils.NamedTask("onPrepare") {
                @Override
                public void run() {
                    notifyPrepare();
                }
            });
        }
    }

    @Override
    public void onPrepared(final TTVideoEngine videoEngine) {
        VideoEngineCallback.super.onPrepared(videoEngine);
        if (ThreadUtils.isMainThread()) {
            handlePrepared(videoEngine);
        } else {
            ThreadUtils.postToMainThread(new ThreadUtils.NamedTask("onPrepared") {
                @Override
                public void run() {
                    handlePrepared(videoEngine);
                }
            });
        }
    }

    @Override
    public void onRenderStart(TTVideoEngine videoEngine) {
        VideoEngineCallback.super.onRenderStart(videoEngine);
        if (ThreadUtils.isMainThread()) {
            notifyRenderStart();
        } else {
            ThreadUtils.postToMainThread(new ThreadUtils.NamedTask("onRenderStart") {
                @Override
                public void run() {
                    notifyRenderStart();
                }
            });
        }

        renderCost = prepareStartTime > 0 ? (SystemClock.elapsedRealtime() - prepareStartTime) : 0;
        if (engine != null) {
            String actionId = ActionTracker.currentActionId();
            long startTime = ActionTracker.actionStartTime();
            // buildPayload reads isPreRender and isHitCache from the fields when it runs, but the
            // action id and action start time were captured above. first_play_wait_time is added
            // only when ActionTracker has a start time above 0.
            ErrorReporter.reportEvent("player_render_start", playItem, new ErrorReporter.EventPayload() {
                @Override
                public JSONObject buildPayload() {
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("action_id", actionId);
                        jsonObject.put("start_play_cost_time", renderCost);
                        jsonObject.put("is_pre_render", isPreRender);
                        jsonObject.put("is_hit_cache", isHitCache);
                        if (startTime > 0) {
                            long now = SystemClock.elapsedRealtime();
                            jsonObject.put("first_play_wait_time", now - startTime);
                        }
                        statsListener.reportEvent(jsonObject);
                    } catch (JSONException exception) {
                        // ignored
                    }
                    return jsonObject;
                }
            });
        }
    }

    @Override
    public void onError(com.ss.ttvideoengine.utils.Error error) {
        VideoEngineCallback.super.onError(error);
        if (ThreadUtils.isMainThread()) {
            handleError(error);
        } else {
            ThreadUtils.postToMainThread(new ThreadUtils.NamedTask("onError") {
                @Override
                public void run() {
                    handleError(error);
                }
            });
        }
    }

    public void pause() {
        // Skipped when the engine already reports state 2.
        if (engine != null && engine.getPlaybackState() != 2) {
            engine.pause();
        }
    }

    public void play() {
        // A new engine is needed when none is held or the held one was released. On failure, the
        // play attempt is still reported, and a synthetic error with code -1000 goes through
        // onError so the listener and ErrorReporter both see it.
        if (engine == null || engine.isReleased()) {
            setPlayItem(playItem);

            engine = VideoEngineFactory.createEngine(context, playItem, false);
            if (engine == null) {
                reportPlay();
                onError(new com.ss.ttvideoengine.utils.Error("engineObtainFail", -1000));
                return;
            }

            // True when the obtained engine had already been prepared before play, for instance
            // one taken from PreloadManager.
            isPreRender = engine.isPrepared();

            // Looping is turned off when auto-play-next is enabled, so that the engine reaches
            // completion.
            engine.setLooping(!detailPageConfig.autoPlayNextEnable);
            engine.setDisplayMode(view, detailPageConfig.displayMode);
            // Callbacks are registered only after the engine is obtained, so a reused engine's
            // later events come to this player. A surface set before play is attached here.
            engine.setVideoEngineCallback(this);
            engine.setVideoInfoListener(this);
            engine.setVideoEngineInfoListener(this);
            if (surface != null) {
                engine.setSurface(surface);
            }
        }

        if (engine != null) {
            // reportPlay runs before engine.play() so that it sees the pre-play state.
            reportPlay();
            prepareStartTime = SystemClock.elapsedRealtime();
            engine.play();
        }


    }

    public boolean isPlaying() {
        return playbackState == 1;
    }

    public boolean isPaused() {
        // With no engine, this returns false even if the stored state is 2.
        if (engine != null) {
            return playbackState == 2;
        } else {
            return false;
        }
    }

    /**
     * Releases asynchronously but keeps the reference; play() detects isReleased and obtains a new
     * engine.
     */
    public void release() {
        isPlayingState = false;
        if (engine != null && !engine.isReleased()) {
            engine.releaseAsync();
        }
    }

    /**
     * Callbacks are delivered on the main thread, except onProgress, which comes on the engine's
     * time-update thread.
     */
    public interface PlayerListener {
        void onPrepare2();

        void onPlayable();

        void onStalled();

        void onDurationReady(long duration);

        void onProgress(int currentTime);

        void onVideoInfoFetched(PSSDK.VideoPlayInfo result);

        void onPlayError(com.ss.ttvideoengine.utils.Error error);

        void onRenderStarted();

        void onPlayerStateChanged(int playbackState);

        void onCompletion2();
    }

    public static final class SeekCallback implements SeekCompletionListener {
        final VideoPlayer player;

        public SeekCallback(VideoPlayer player) {
            this.player = player;
        }

        /**
         * The seek result is ignored.
         */
        @Override
        public final void onCompletion(boolean success) {
        }
    }

    public static final class ResolutionChangePayload implements ErrorReporter.EventPayload {
        final VideoPlayer player;

        final Resolution currentResolution;
        final Resolution targetResolution;

        public ResolutionChangePayload(VideoPlayer player, Resolution currentResolution, Resolution targetResolution) {
            this.player = player;
            this.currentResolution = currentResolution;
            this.targetResolution = targetResolution;
        }

        @Override
        public JSONObject buildPayload() {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("current_resolution", currentResolution != null ? currentResolution.toString(VideoRef.TYPE_VIDEO) : "");
                jsonObject.put("target_resolution", targetResolution.toString(VideoRef.TYPE_VIDEO));
            } catch (JSONException exception) {
                // ignored
            }
            return jsonObject;
        }
    }
}
