/*
 * Drives one episode page of the detail list. It owns a VideoPlayer that renders into the item's
 * TextureView, and it updates the cover, loading indicator, error view, progress bar and play icon
 * from the player's callbacks. bind attaches a PlayInfo and resets the view. show either starts
 * playback, asks the listener for missing episode data or asks it to unlock the episode. stop and
 * release tear the player down. Taps toggle pause and record the choice in userPaused, so a user
 * pause survives later show calls. Stops, pauses and completions are reported through
 * ErrorReporter with the player's first-play wait time.
 */
package com.bytedance.sdk.shortplay.detail;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bytedance.sdk.shortplay.api.PSSDK;
import com.bytedance.sdk.shortplay.api.view.PSErrorView;
import com.bytedance.sdk.shortplay.api.view.PSPlayLoadingView;
import com.bytedance.sdk.shortplay.api.view.PSVideoProgressBar;
import com.bytedance.sdk.shortplay.internal.DimenUtils;
import com.bytedance.sdk.shortplay.internal.ErrorReporter;
import com.bytedance.sdk.shortplay.internal.Logger2;
import com.bytedance.sdk.shortplay.internal.PlayInfo;
import com.bytedance.sdk.shortplay.internal.ShortPlayRequests;
import com.bytedance.sdk.shortplay.internal.ShortPlaySdk;
import com.bytedance.sdk.shortplay.internal.VideoEngineFactory;
import com.bytedance.sdk.shortplay.internal.VideoPlayer;
import com.bytedance.sdk.shortplay.internal.VideoPlayer.PlayerListener;
import com.bytedance.sdk.shortplay.internal.VideoPlayer.ResolutionChangePayload;
import com.bytedance.sdk.shortplay.internal.VideoPlayer.SeekCallback;
import com.pssdk.publish_module.R;
import com.ss.ttvideoengine.Resolution;
import com.ss.ttvideoengine.TTVideoEngine;

/**
 * One object serves as player listener, surface listener, unlock-result listener and retry
 * listener, so every callback acts on the same bound episode and views.
 */
public final class EpisodeViewHolder extends BaseDetailViewHolder
        implements PlayerListener, TextureView.SurfaceTextureListener, PSSDK.ShortPlayBlockResultListener
        , PSErrorView.RetryClickListener {

    private final DetailActionListener listener;
    private final TextView titleView;
    private final TextView descView;
    private final VideoPlayer player;
    private final PSVideoProgressBar progressBar;
    private final PSErrorView errorView;
    private final ImageView coverView;
    private final ImageView playIcon;
    private final PSPlayLoadingView loadingView;
    private final PSSDK.DetailPageConfig config;
    private final EpisodeAdapter adapter;

    /**
     * The bound episode; it is null before the first bind and after release, and several callbacks
     * check for that before using it.
     */
    private PlayInfo episode;

    /**
     * 标志位，用来标志是否触发了暂停（如单击暂停），
     * 如果该标志位为true，则不响应Item（重新）显示方法。
     */
    private boolean userPaused;


    public EpisodeViewHolder(@NonNull View itemView,
                             EpisodeAdapter adapter,
                             PSSDK.DetailPageConfig config,
                             DetailActionListener listener) {
        super(itemView);
        this.adapter = adapter;
        this.config = config;
        Context context = itemView.getContext();
        this.listener = listener;
        TextureView surfaceView = itemView.findViewById(R.id.pssdk_video_texture_view);
        // The surface listener hands each new surface to the engine and stops playback when the
        // surface is destroyed.
        surfaceView.setSurfaceTextureListener(this);
        titleView = itemView.findViewById(R.id.pssdk_shortplay_title);
        descView = itemView.findViewById(R.id.pssdk_shortplay_desc);
        player = new VideoPlayer(context, surfaceView, config, listener);
        // Routes the player's callbacks back into this holder.
        player.listener = this;
        // 进度条
        progressBar = itemView.findViewById(R.id.pssdk_video_progress_bar);
        progressBar.setSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            // Seeks only when the drag ends, to the bar's current progress value, and only if the
            // player already has an engine.
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                VideoPlayer videoPlayer = getPlayer(EpisodeViewHolder.this);
                int progress = seekBar.getProgress();
                TTVideoEngine engine = videoPlayer.engine;
                if (engine != null) {
                    engine.seekTo(progress, new SeekCallback(videoPlayer));
                }
            }
        });
        FrameLayout.LayoutParams marginLayoutParams = (FrameLayout.LayoutParams) progressBar.getLayoutParams();
        // The configured margin is converted to pixels before it is applied.
        marginLayoutParams.bottomMargin = DimenUtils.toPx(ShortPlaySdk.getContext(),
                config.videoProgressBarMarginToBottom);
        // 错误
        errorView = itemView.findViewById(R.id.pssdk_error_view);
        errorView.setRetryClickListener(this);
        // 封面
        coverView = itemView.findViewById(R.id.pssdk_video_cover_item);
        // 播放图标
        playIcon = itemView.findViewById(R.id.pssdk_item_video_play);
        //  loading
        loadingView = itemView.findViewById(R.id.pssdk_load_view);

        // Before the engine is ready, a tap clears any user pause and goes through show, which may
        // fetch, unlock or start the episode. After that, a tap toggles between pause and play and
        // records whether the user paused.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!getPlayer(EpisodeViewHolder.this).engineReady) {
                    setUserPaused(EpisodeViewHolder.this, false);
                    show();
                    return;
                }

                if (getPlayer(EpisodeViewHolder.this).isPlaying()) {
                    setUserPaused(EpisodeViewHolder.this, true);
                    getPlayer(EpisodeViewHolder.this).pause();
                } else {
                    setUserPaused(EpisodeViewHolder.this, false);
                    getPlayer(EpisodeViewHolder.this).play();
                }
            }
        });
    }

    private void showLoading() {
        loadingView.setVisibility(View.VISIBLE);
    }


    private void hideLoading() {
        loadingView.setVisibility(View.GONE);
    }


    @Override
    public void bind(DetailItem item) {
        // Items that are not episodes leave the holder's previous state unchanged.
        if (!(item instanceof EpisodeItem)) {
            return;
        }

        episode = ((EpisodeItem) item).playInfo;
        // A fresh binding drops any earlier user pause, so the next show can start it.
        userPaused = false;
        titleView.setText(episode.shortPlay.title);
        // progressState 1 selects the finished label and any other value selects the unfinished
        // one; the total episode count fills the rest of the format.
        descView.setText(descView.getContext().getString(R.string.psssdk_detail_desc,
                episode.shortPlay.progressState == 1 ?
                        descView.getContext().getString(R.string.psssdk_process_state_end) :
                        descView.getContext().getString(R.string.psssdk_process_state_not_end),
                episode.shortPlay.total));

        // Keys 2 and 3 address the title and the description in the config's style maps and
        // visibility maps.
        applyTextStyle(titleView, 2);
        applyTextStyle(descView, 3);

        errorView.setVisibility(View.GONE);
        progressBar.showDragState(false);

        // 设置cover
        coverView.setVisibility(View.VISIBLE);
        // A cover supplied by the listener takes priority; otherwise a non-empty cover URL is
        // loaded with Glide, and if neither exists the image view keeps its current content.
        Drawable coverDrawable = listener.getCoverDrawable();
        if (coverDrawable != null) {
            coverView.setImageDrawable(coverDrawable);
        } else if (!TextUtils.isEmpty(episode.shortPlay.coverImage)) {
            Glide.with(titleView.getContext()).load(episode.shortPlay.coverImage)
                    .into(coverView);
        }
        setTextsVisible(adapter.pageVisible);
        player.setPlayItem(episode);
        // Episodes without valid data show loading and stop here; show later asks the listener to
        // fetch them.
        if (!episode.isValid()) {
            // 展示loading
            showLoading();
            return;
        }

        // 重新绑定已就绪的剧集时，停止播放器
        if (player.isPlaying()) {
            // Clearing engineReady before stopping makes the next tap go through show instead of
            // toggling a stopped engine.
            player.engineReady = false;
            if (player.engine != null) {
                player.engine.stop();
            }
        }
    }

    /**
     * Page visibility sets both texts first. A false config entry for key 2 or 3 then hides that
     * text even while the page is visible, and a missing entry counts as visible.
     */
    public void setTextsVisible(boolean visible) {
        if (visible) {
            titleView.setVisibility(View.VISIBLE);
            descView.setVisibility(View.VISIBLE);
        } else {
            titleView.setVisibility(View.GONE);
            descView.setVisibility(View.GONE);
        }

        if (!config.textVisibility.get(2, true)) {
            titleView.setVisibility(View.GONE);
        }

        if (!config.textVisibility.get(3, true)) {
            descView.setVisibility(View.GONE);
        }
    }

    /**
     * A zero color, a zero size or a null typeface means the value is not configured, and the
     * layout's own style is kept. setTextSize with a bare number treats it as scaled pixels.
     */
    private void applyTextStyle(TextView textView, int textType) {
        int color = config.textColors.get(textType, 0);
        if (color != 0) {
            textView.setTextColor(color);
        }
        int size = config.textSizes.get(textType, 0);
        if (size != 0) {
            textView.setTextSize(size);
        }
        Typeface typeface = config.textTypeFaces.get(textType, null);
        if (typeface != null) {
            textView.setTypeface(typeface);
        }
    }


    /**
     * Static setter used from the click listener; it returns the value it assigned.
     */
    public static boolean setUserPaused(EpisodeViewHolder holder, boolean userPaused) {
        return holder.userPaused = userPaused;
    }


    /**
     * Reports only if the playing flag is still set, then releases the player and shows the cover
     * again, so the page shows the cover until rendering restarts.
     */
    @Override
    public void stop() {
        if (this.episode != null) {
            Logger2.log("stop:  pos=", getAdapterPosition(), ", index = ", this.episode.index);
        } else {
            Logger2.log("stop:  pos=", getAdapterPosition(), ", episode is null");
        }
        if (isPlaying()) {
            long playDuration = player.takeFirstPlayWaitTime();
            ErrorReporter.report(3, playDuration, listener != null ? listener.getEventSource() : "", this.episode);
        }
        player.release();
        coverView.setVisibility(View.VISIBLE);
    }


    @Override
    public void pauseByUser() {
        // Already paused means the user did not cause this pause, so userPaused is left alone.
        if (player.isPaused()) {
            return;
        }

        userPaused = true;
        player.pause();
    }

    @Override
    public void onResume() {
        // Clears the user pause first, otherwise show would refuse to restart playback.
        userPaused = false;
        show();
    }


    /**
     * Pauses without setting userPaused, so a later show can resume this episode.
     */
    @Override
    public void pausePlayback() {
        if (!player.isPaused()) {
            player.pause();
        }
    }

    @Override
    public boolean isPlaying() {
        // Reads the player's isPlayingState flag, which the reports in stop, onCompletion2 and
        // onPlayerStateChanged also rely on.
        return player != null && player.isPlayingState;
    }

    @Override
    public PlayInfo getEpisode() {
        return this.episode;
    }

    /**
     * Hides loading so the error view is not covered by the loading indicator.
     */
    public void showError() {
        errorView.setVisibility(View.VISIBLE);
        hideLoading();
    }


    /**
     * Wraps the texture in a Surface and stores it on the player in every case; if an engine
     * already exists, it is switched to the new surface immediately.
     */
    @Override
    public void onSurfaceTextureAvailable(@NonNull SurfaceTexture surface, int width, int height) {
        Surface surface1 = player.surface = new Surface(surface);
        TTVideoEngine engine = player.engine;
        if (engine != null) {
            engine.setSurface(surface1);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(@NonNull SurfaceTexture surface, int width, int height) {

    }

    /**
     * Losing the surface stops and releases playback. Returning true tells the framework to
     * release the SurfaceTexture itself.
     */
    @Override
    public boolean onSurfaceTextureDestroyed(@NonNull SurfaceTexture surface) {
        stop();
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(@NonNull SurfaceTexture surface) {

    }

    /**
     * Applies a resolution only when an engine exists and its current resolution is unknown or has
     * a different index. The new resolution also becomes VideoEngineFactory.defaultResolution.
     * Video info is pushed again when a listener and video model exist, and the change is reported
     * with both the old and the new resolution.
     */
    @Override
    public void onResolutionChanged(Resolution resolution) {
        VideoPlayer player = this.player;
        if (resolution != null) {
            TTVideoEngine engine = player.engine;
            if (engine != null) {
                Resolution currentResolution = engine.getCurrentResolution();
                if (currentResolution == null || resolution.getIndex() != currentResolution.getIndex()) {
                    player.engine.configResolution(resolution);
                    VideoEngineFactory.defaultResolution = resolution;
                    if (player.listener != null && player.videoModel != null) {
                        player.notifyVideoInfo(resolution);
                    }
                    ErrorReporter.report("change_resolution", player.playItem,
                            new ResolutionChangePayload(player, currentResolution, resolution));
                }
            }
        }
    }

    /**
     * The first rendered frame hides the cover and loading and tells the page listener the episode
     * was played.
     */
    @Override
    public void onRenderStarted() {
        coverView.setVisibility(View.GONE);
        hideLoading();
        final PSSDK.ShortPlayDetailPageListener pageListener = this.listener;
        final PlayInfo playInfo = this.episode;
        if (pageListener != null && playInfo != null) {
            pageListener.onShortPlayPlayed(playInfo.shortPlay, playInfo.index);
        }
    }

    @Override
    public void onStalled() {
        showLoading();
    }

    @Override
    public void onProgress(int progress) {
        progressBar.setProgress(progress);
    }

    @Override
    public void onDurationReady(long duration) {
        // The duration becomes the progress bar's maximum, truncated to int; it also ends the
        // loading state.
        progressBar.setMax((int) duration);
        hideLoading();
    }

    @Override
    public void onPlayable() {
        hideLoading();
    }

    /**
     * Completion is passed to the page listener first, then reported only while the playing flag
     * is still set.
     */
    @Override
    public void onCompletion2() {
        final PSSDK.ShortPlayDetailPageListener pageListener = this.listener;
        final PlayInfo playInfo = this.episode;
        if (pageListener != null && playInfo != null) {
            pageListener.onVideoPlayCompleted(playInfo.shortPlay, playInfo.index);
        }

        if (isPlaying()) {
            long playDuration = player.takeFirstPlayWaitTime();
            ErrorReporter.report(2, playDuration, listener != null ? listener.getEventSource() : "", this.episode);
        }
    }

    @Override
    public void onPrepare2() {
        showLoading();
    }

    /**
     * Without a bound episode the state is only logged. State 1 clears the user pause, hides the
     * play icon, cover and loading, and turns off the drag display. State 2 shows the play icon
     * and the drag display. Both states are forwarded to the page listener. Any other state only
     * clears the user pause.
     */
    @Override
    public void onPlayerStateChanged(int state) {
        if (this.episode == null) {
            Logger2.log("onPlayerStateChanged: position = ", getAdapterPosition(), ", state = ", state,
                    ", episode is null");
            return;
        }
        Logger2.log("onPlayerStateChanged: position = ", getAdapterPosition(), ", index = ",
                this.episode.index,
                ", state = ", state);
        if (state == 1) {
            userPaused = false;
            playIcon.setVisibility(View.GONE);
            coverView.setVisibility(View.GONE);
            hideLoading();
            progressBar.showDragState(false);
            final PSSDK.ShortPlayDetailPageListener pageListener = this.listener;
            if (pageListener != null) {
                PlayInfo playInfo = this.episode;
                pageListener.onVideoPlayStateChanged(playInfo.shortPlay, playInfo.index, 1);
            }
        } else if (state == 2) {
            playIcon.setVisibility(View.VISIBLE);
            progressBar.showDragState(true);
            final PSSDK.ShortPlayDetailPageListener pageListener = this.listener;
            if (pageListener != null) {
                PlayInfo playInfo = this.episode;
                pageListener.onVideoPlayStateChanged(playInfo.shortPlay,
                        playInfo.index, 2);
            }
            if (player.isPlayingState) {
                // 处于播放状态时转到暂停状态，进行上报。
                long playDuration = player.takeFirstPlayWaitTime();
                ErrorReporter.report(1, playDuration, listener != null ? listener.getEventSource() : "", this.episode);
            }
        } else {
            userPaused = false;
        }

    }

    @Override
    public void onPlayError(com.ss.ttvideoengine.utils.Error error) {
        // Every error shows the error view and reaches the page listener.
        Logger2.logError(error);
        showError();
        // For this code, a play auth token is requested for the episode. prepared is set before
        // the request, so while it stays true later errors with this code skip the request; an
        // episode that is still loading is skipped as well.
        if (error.code == -499897) {
            if (this.episode != null && !this.episode.prepared && !this.episode.loading) {
                this.episode.prepared = true;
                ShortPlayRequests.requestPlayAuthToken(this.episode);
            }
        }
        final PSSDK.ShortPlayDetailPageListener pageListener = this.listener;
        if (pageListener != null) {
            pageListener.onPlayFailed(new PSSDK.ErrorInfo(error.code, error.description));
        }
    }

    @Override
    public void onVideoInfoFetched(PSSDK.VideoPlayInfo videoPlayInfo) {
        final PSSDK.ShortPlayDetailPageListener pageListener = this.listener;
        final PlayInfo playInfo = this.episode;
        if (pageListener != null && playInfo != null) {
            pageListener.onVideoInfoFetched(playInfo.shortPlay, playInfo.index, videoPlayInfo);
        }
    }

    /**
     * Called through the unlock listener that show passes to requestUnlock; playback starts
     * directly.
     */
    @Override
    public void onShortPlayUnlocked() {
        player.play();
    }

    /**
     * Hides the error and shows loading. An episode with valid data is handed to the player again
     * and played; otherwise the listener is asked to fetch it.
     */
    @Override
    public void onClickRetry() {
        errorView.setVisibility(View.GONE);
        showLoading();
        if (episode.isValid()) {
            player.setPlayItem(this.episode);
            player.play();
            return;
        }
        this.listener.requestEpisode(this.episode);
    }

    @Override
    public void show() {
        // The playback decision below uses the listener's page visibility, while the text
        // visibility at the end uses the adapter's flag; the two are read separately.
        boolean pageVisible = listener.isPageVisible();
        Logger2.log("onVHShow: pos=", getAdapterPosition(), ", pageVisible=", pageVisible);
        // Playback starts only when not paused by the user, bound, not already playing and
        // the page is visible.
        if (!userPaused && episode != null && !player.isPlaying() && pageVisible) {
            // Missing data is requested instead of played, and playback waits for a later show.
            if (!episode.isValid()) {
                this.listener.requestEpisode(this.episode);
                return;
            }
            boolean needBlock = this.listener.isNeedBlock(episode.shortPlay, episode.index);
            Logger2.log("onVHShow:  pos=", getAdapterPosition(), ",  index=", episode.index,
                    ", needBlock=", needBlock);
            // When the listener says the episode must be blocked, unlock is requested with this
            // holder as the result listener, and onShortPlayUnlocked then starts playback.
            if (!needBlock) {
                showLoading();
                player.play();
            } else {
                this.listener.requestUnlock(this.episode, this);
            }
        }
        // Runs whether or not playback started, so texts track the adapter's visibility flag on
        // every show.
        setTextsVisible(adapter.pageVisible);
    }

    /**
     * stop already releases the player. Clearing episode afterwards makes show and the callbacks
     * that check for null ignore this holder until the next bind.
     */
    @Override
    public void release() {
        if (this.episode != null) {
            Logger2.log("destroy:  pos=", getAdapterPosition(), ", index = ",
                    this.episode.index);
        } else {
            Logger2.log("destroy:  pos=", getAdapterPosition(), ", episode is null");
        }
        stop();
        this.episode = null;
    }

    /**
     * Static accessor used by the anonymous listeners in the constructor.
     */
    public static VideoPlayer getPlayer(EpisodeViewHolder holder) {
        return holder.player;
    }

}
