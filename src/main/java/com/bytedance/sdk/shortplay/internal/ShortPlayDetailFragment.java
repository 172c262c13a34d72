/*
 * setup() must run before the view is made. It builds the EpisodeAdapter, hands every episode's
 * PlayInfo to PreloadManager and inserts ad pages; while config is still null, onCreateView
 * returns no view. The adapter's playIndex and currentHolder track the page in play: select(), the
 * pager's attach listener and the adapter's bind share the job of setting currentHolder and
 * calling show() on it. Lifecycle callbacks feed setPageVisible, which shows or pauses that holder
 * and runs the idle timer for immersive mode, while any touch-down leaves immersive mode. Episode
 * requests allow one in flight per index, and their results are applied on the main thread through
 * handler.
 */
package com.bytedance.sdk.shortplay.internal;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.bytedance.sdk.shortplay.api.PSSDK;
import com.bytedance.sdk.shortplay.api.ShortPlay;
import com.bytedance.sdk.shortplay.api.ShortPlayFragment;
import com.bytedance.sdk.shortplay.detail.BaseDetailViewHolder;
import com.bytedance.sdk.shortplay.detail.DetailActionListener;
import com.bytedance.sdk.shortplay.detail.DetailItem;
import com.bytedance.sdk.shortplay.detail.EpisodeAdapter;
import com.bytedance.sdk.shortplay.detail.EpisodeItem;
import com.bytedance.sdk.shortplay.detail.EpisodeViewHolder;
import com.bytedance.sdk.shortplay.detail.NativeAdItem;
import com.ss.ttvideoengine.Resolution;
import com.ss.ttvideoengine.TTVideoEngine;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The detail page PSSDK.createDetailFragment returns: a vertical pager of the play's episodes
 * (EpisodeAdapter), with the host's ad pages between them when the config gives an ad provider.
 * Episode data is requested when a page needs it; the host's listener decides which episodes are
 * blocked and unlocks them, and hears every play event.
 */
public final class ShortPlayDetailFragment extends ShortPlayFragment implements DetailActionListener {
    /** Episodes asked for per detail request. */
    private static final int EPISODE_PAGE_SIZE = 20;

    /**
     * Kept weak so a remembered page does not hold a destroyed fragment. It is set whenever the
     * page becomes visible and cleared in onDestroyView only if it still points at this page.
     */
    private static WeakReference<ShortPlayDetailFragment> current = new WeakReference<>(null);

    /** The detail page last resumed, while it exists. */
    @Nullable
    public static ShortPlayDetailFragment getCurrent() {
        return current.get();
    }

    /**
     * Made in setup(). It stays null for a fragment restored without setup, which onDestroyView
     * checks for.
     */
    public EpisodeAdapter episodeAdapter;
    /** Where this page's events come from. */
    public String scene = "detail";

    private ShortPlay shortPlay;
    private PSSDK.DetailPageConfig config;
    @Nullable
    private PSSDK.ShortPlayDetailPageListener listener;
    @Nullable
    private PSSDK.DrawAdProvider drawAdProvider;
    private ViewPager2 viewPager;
    private FrameLayout bottomContainer;
    private View topBar;
    /**
     * True only between showing and hiding the page. scheduleImmersiveMode reads it, so the idle
     * timer is never posted for a hidden page.
     */
    private boolean pageVisible;
    /**
     * Whether the page chrome is hidden. The start and stop requests check it, so each host hook
     * fires once per change.
     */
    private boolean immersive;
    /**
     * Holds the episode indexes with a detail request in flight; an index is removed on the main
     * thread when its result arrives.
     */
    private final Set<Integer> requesting = new HashSet<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * A single instance, so removeCallbacks cancels exactly the pending idle timer.
     */
    private final Runnable enterImmersive = new Runnable() {
        @Override
        public void run() {
            requestStartImmersiveMode();
        }
    };

    public void setup(ShortPlay shortPlay, @Nullable PSSDK.DetailPageConfig config,
                      @Nullable PSSDK.ShortPlayDetailPageListener listener) {
        this.shortPlay = shortPlay;
        // A null config becomes the builder's defaults, which also lets onCreateView build the
        // page.
        this.config = config != null ? config : new PSSDK.DetailPageConfig.Builder().build();
        this.listener = listener;
        episodeAdapter = new EpisodeAdapter(shortPlay, this.config, this);
        List<PlayInfo> playlist = new ArrayList<>();
        // The cast holds because ad pages are only added afterwards by addAdItems, so the playlist
        // gets episodes only.
        for (DetailItem item : episodeAdapter.episodes) {
            playlist.add(((EpisodeItem) item).playInfo);
        }
        PreloadManager.setPlaylist(playlist);
        addAdItems();
    }

    /** Places an ad page after each episode the config's ad provider names. */
    private void addAdItems() {
        PSSDK.AdCustomProvider provider = config.adCustomProvider;
        drawAdProvider = provider != null ? provider.getDrawAdProvider() : null;
        List<Integer> positions = provider != null ? provider.getDetailDrawAdPositions() : null;
        // Without a provider, positions or multi-item play there are no ad pages, and onPrepareAd
        // is never called.
        if (drawAdProvider == null || positions == null || config.playSingleItem) {
            return;
        }
        drawAdProvider.onPrepareAd();
        // A sorted copy leaves the host's list untouched and inserts ads from the lowest episode
        // upwards.
        List<Integer> sorted = new ArrayList<>(positions);
        Collections.sort(sorted);
        // Counts only ad views actually obtained, so the host sees ids 0, 1, 2 and so on without
        // gaps.
        int aid = 0;
        for (int episode : sorted) {
            // Episode numbers of 0 or below, or ones not found, are skipped without asking the
            // host for a view. Each lookup runs after earlier inserts, so it already counts ad
            // pages placed before it. For example, if episode 5 sat at page 4, an ad after episode
            // 2 moves it to 5, and its own ad then goes to 6.
            int at = episode > 0 ? episodeAdapter.findEpisodePosition(episode) : -1;
            View adView = at >= 0 ? drawAdProvider.onObtainAdView(aid, episode) : null;
            if (adView != null) {
                // at + 1 places the ad page directly after its episode.
                episodeAdapter.episodes.add(at + 1, new NativeAdItem(adView, false, episode, shortPlay));
                aid++;
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Re-created from saved state without setup(): no page; the host attaches a new one.
        if (config == null) {
            return null;
        }
        Context context = inflater.getContext();
        FrameLayout root = new FrameLayout(context) {
            @Override
            public boolean dispatchTouchEvent(MotionEvent ev) {
                // Only ACTION_DOWN counts, so one gesture acts once. The call also runs when not
                // immersive if an idle time is set, because requestStopImmersiveMode always
                // restarts the idle timer.
                if (ev.getActionMasked() == MotionEvent.ACTION_DOWN && (immersive || config.idleTimeMs > 0)) {
                    requestStopImmersiveMode();
                }
                // The touch still reaches the pager, so the tap that leaves immersive mode also
                // acts on the page.
                return super.dispatchTouchEvent(ev);
            }
        };
        root.setBackgroundColor(Color.BLACK);
        viewPager = new ViewPager2(context);
        viewPager.setOrientation(ViewPager2.ORIENTATION_VERTICAL);
        // Updated episodes are rebound in place, so the playing holder is not swapped for a copy.
        ((RecyclerView) viewPager.getChildAt(0)).setItemAnimator(null);
        // A page bound before it was selected (prefetched or cached) attaches without a new bind,
        // so the page being played is shown when it attaches if select() did not find it laid out.
        final RecyclerView pages = (RecyclerView) viewPager.getChildAt(0);
        // The same RecyclerView inside ViewPager2 is used here and by select().
        pages.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
                RecyclerView.ViewHolder holder = pages.getChildViewHolder(view);
                // Only the page at playIndex, and only while no holder is current, takes over, so
                // a page attached later for prefetch does not replace the one in play.
                if (episodeAdapter.currentHolder == null && holder instanceof BaseDetailViewHolder
                        && holder.getAdapterPosition() == episodeAdapter.playIndex) {
                    episodeAdapter.currentHolder = (BaseDetailViewHolder) holder;
                    ((BaseDetailViewHolder) holder).show();
                }
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
            }
        });
        // The adapter is set before setCurrentItem below, because ViewPager2 ignores moves while
        // it has no adapter.
        viewPager.setAdapter(episodeAdapter);
        root.addView(viewPager, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        bottomContainer = new FrameLayout(context);
        // GONE takes the bottom slot out of the layout entirely, rather than leaving an empty
        // space.
        bottomContainer.setVisibility(config.displayBottomView ? View.VISIBLE : View.GONE);
        root.addView(bottomContainer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));

        if (!config.hideLeftTopCloseAndTitle) {
            LinearLayout bar = new LinearLayout(context);
            bar.setGravity(Gravity.CENTER_VERTICAL);
            ImageView close = new ImageView(context);
            close.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
            close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PSSDK.ShortPlayDetailPageCloseListener closeListener = config.closeListener;
                    // Unless the host handles the close itself, the page's activity finishes.
                    if ((closeListener == null || !closeListener.onCloseClicked()) && getActivity() != null) {
                        getActivity().finish();
                    }
                }
            });
            // The close button is a 44 dp square, converted for this screen.
            int size = DimenUtils.toPx(context, 44);
            bar.addView(close, new LinearLayout.LayoutParams(size, size));
            TextView title = new TextView(context);
            title.setTextColor(Color.WHITE);
            title.setTextSize(17);
            title.setText(shortPlay.title);
            bar.addView(title);
            topBar = bar;
            root.addView(bar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));
        }

        // A negative lookup for an unknown start episode falls back to the first page.
        int position = Math.max(0, episodeAdapter.findEpisodePosition(config.startPlayIndex));
        // The first episode gets its own action id, since this setCurrentItem call does not go
        // through select().
        ActionTracker.newAction();
        episodeAdapter.playIndex = position;
        viewPager.setCurrentItem(position, false);
        // This callback is registered after the jump above, so it does not hear it. playIndex, set
        // beforehand, lets the first page be shown when it binds or attaches.
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                select(position);
            }
        });
        return root;
    }

    /** Stops the page left, shows the page selected and tells the host. */
    private void select(int position) {
        // Positions outside the adapter are ignored.
        if (position < 0 || position >= episodeAdapter.getItemCount()) {
            return;
        }
        BaseDetailViewHolder previous = episodeAdapter.currentHolder;
        // Selecting the page already showing does nothing, so a repeated callback does not restart
        // playback.
        if (position == episodeAdapter.playIndex && previous != null && previous.getAdapterPosition() == position) {
            return;
        }
        if (previous != null) {
            previous.stop();
        }
        ActionTracker.newAction();
        episodeAdapter.playIndex = position;
        // Cleared before the lookup, so the previous holder never stays current when the new page
        // is not laid out yet.
        episodeAdapter.currentHolder = null;
        // A page not bound yet is shown by the adapter when it binds it.
        RecyclerView.ViewHolder holder = ((RecyclerView) viewPager.getChildAt(0)).findViewHolderForAdapterPosition(position);
        if (holder instanceof BaseDetailViewHolder) {
            episodeAdapter.currentHolder = (BaseDetailViewHolder) holder;
            ((BaseDetailViewHolder) holder).show();
        }
        // An ad page reports the episode it follows, with type AD, while an episode page reports
        // its own index.
        DetailItem item = episodeAdapter.episodes.get(position);
        if (item instanceof EpisodeItem) {
            onItemSelected(((EpisodeItem) item).playInfo.index, PSSDK.ShortPlayDetailPageListener.ItemType.VIDEO);
        } else if (item instanceof NativeAdItem) {
            onItemSelected(((NativeAdItem) item).index, PSSDK.ShortPlayDetailPageListener.ItemType.AD);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // A hidden fragment that resumes stays invisible until onHiddenChanged shows it.
        setPageVisible(!isHidden());
    }

    @Override
    public void onPause() {
        super.onPause();
        setPageVisible(false);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The page counts as shown only when it is also resumed, so un-hiding a paused fragment
        // does not start playback.
        setPageVisible(!hidden && isResumed());
    }

    private void setPageVisible(boolean visible) {
        // A fragment restored without setup has no page, so there is nothing to show or pause.
        if (config == null) {
            return;
        }
        pageVisible = visible;
        BaseDetailViewHolder holder = episodeAdapter != null ? episodeAdapter.currentHolder : null;
        if (visible) {
            // Updated on every show, so getCurrent() follows the page that became visible most
            // recently.
            current = new WeakReference<>(this);
            if (holder != null) {
                holder.show();
            }
            scheduleImmersiveMode();
        } else {
            // A pending idle timer must not make a hidden page immersive.
            handler.removeCallbacks(enterImmersive);
            // Paused without the user-pause mark, so showing the page again resumes it.
            if (holder != null) {
                holder.pausePlayback();
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the idle timer and any posted request results, so none of them runs after the view
        // is gone.
        handler.removeCallbacksAndMessages(null);
        if (episodeAdapter == null) {
            return;
        }
        // Every holder the adapter made is released, not just the current one, and the list is
        // then emptied so none is reused.
        for (BaseDetailViewHolder holder : episodeAdapter.holders) {
            holder.release();
        }
        episodeAdapter.holders.clear();
        episodeAdapter.currentHolder = null;
        if (drawAdProvider != null) {
            drawAdProvider.onDestroy();
        }
        // Cleared only if it still names this page, so a newer current page is left alone.
        if (current.get() == this) {
            current = new WeakReference<>(null);
        }
    }

    private void scheduleImmersiveMode() {
        handler.removeCallbacks(enterImmersive);
        // A zero or negative idleTimeMs turns the timer off. For example, idleTimeMs 5000 enters
        // immersive mode 5 s after the page shows or after the last touch-down.
        if (config.idleTimeMs > 0 && pageVisible) {
            handler.postDelayed(enterImmersive, config.idleTimeMs);
        }
    }

    @Override
    public void requestStartImmersiveMode() {
        // Repeated requests are ignored, so onEnterImmersiveMode fires once per entry.
        if (immersive) {
            return;
        }
        immersive = true;
        episodeAdapter.setPageVisible(false);
        if (topBar != null) {
            topBar.setVisibility(View.GONE);
        }
        onEnterImmersiveMode();
    }

    @Override
    public void requestStopImmersiveMode() {
        if (immersive) {
            immersive = false;
            episodeAdapter.setPageVisible(true);
            if (topBar != null) {
                topBar.setVisibility(View.VISIBLE);
            }
            onExitImmersiveMode();
        }
        // This runs even when the page is not immersive, which is how each touch pushes the idle
        // timer back.
        scheduleImmersiveMode();
    }

    @Override
    public void setBottomExtraViewContent(View view, BottomViewType type) {
        if (bottomContainer == null) {
            return;
        }
        // Only one bottom view is kept at a time, and passing null just empties the slot.
        bottomContainer.removeAllViews();
        if (view != null) {
            ViewParent parent = view.getParent();
            // A view can have only one parent, and addView throws IllegalStateException otherwise,
            // so the view is detached from its old parent first.
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(view);
            }
            bottomContainer.addView(view);
        }
    }

    @Override
    public void startPlayIndex(int index) {
        int position = episodeAdapter.findEpisodePosition(index);
        // In single-item play, the configured start episode is always page 0, whatever the lookup
        // returned.
        if (config.playSingleItem && index == config.startPlayIndex) {
            position = 0;
        }
        // Unknown episodes, and calls made before the view exists, are ignored.
        if (position < 0 || viewPager == null) {
            return;
        }
        if (position == viewPager.getCurrentItem()) {
            // The same episode again (after an unlock): checked and played anew.
            startPlay();
        } else {
            // The move is made without animation, and the page callback then runs select() for the
            // new page.
            viewPager.setCurrentItem(position, false);
        }
    }

    @Override
    public void startPlay() {
        BaseDetailViewHolder holder = episodeAdapter.currentHolder;
        if (holder != null) {
            // Does nothing while no page is current yet; the adapter shows the page once it binds.
            holder.onResume();
        }
    }

    @Override
    public void pausePlay() {
        // The holder's user pause: it stays paused until startPlay.
        BaseDetailViewHolder holder = episodeAdapter.currentHolder;
        if (holder != null) {
            holder.pauseByUser();
        }
    }

    @Override
    public void stopPlay() {
        BaseDetailViewHolder holder = episodeAdapter.currentHolder;
        if (holder != null) {
            holder.stop();
        }
    }

    @Override
    public void setResolution(Resolution resolution) {
        BaseDetailViewHolder holder = episodeAdapter.currentHolder;
        if (holder != null) {
            // Only the current page changes resolution, and other holders keep theirs.
            holder.onResolutionChanged(resolution);
        }
    }

    // DetailActionListener

    @Override
    public void reportEvent(JSONObject payload) {
        try {
            // Adds the page's scene into the caller's object, which the caller keeps.
            payload.put("scene", scene);
        } catch (JSONException ignored) {
        }
    }

    @Override
    public String getEventSource() {
        return scene;
    }

    @Override
    public void requestEpisode(final PlayInfo playInfo) {
        final int index = playInfo.index;
        // Set.add returns false for an index already in flight, so overlapping requests for one
        // episode become one.
        if (!requesting.add(index)) {
            return;
        }
        // Asks for a page of 20 episodes starting at this episode's index.
        ShortPlayRequests.requestEpisodeList(shortPlay, index, EPISODE_PAGE_SIZE, new ShortPlayRequests.ResultListener<PlayInfo>() {
            @Override
            public void onSuccess(final PSSDK.FeedListLoadResult<PlayInfo> loadResult) {
                // Results are posted to the main thread before touching requesting or the adapter,
                // because RecyclerView adapters may only change there.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        requesting.remove(index);
                        episodeAdapter.updateEpisodes(loadResult.dataList);
                    }
                });
            }

            @Override
            public void onFail(final PSSDK.ErrorInfo errorInfo) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        requesting.remove(index);
                        BaseDetailViewHolder holder = episodeAdapter.currentHolder;
                        // The error view shows only if the failed episode is still the one on
                        // screen, compared by reference.
                        if (holder instanceof EpisodeViewHolder && holder.getEpisode() == playInfo) {
                            ((EpisodeViewHolder) holder).showError();
                        }
                        // The host hears of the failure whether or not an error view was shown.
                        onPlayFailed(errorInfo);
                    }
                });
            }
        });
    }

    @Override
    public void requestUnlock(PlayInfo playInfo, PSSDK.ShortPlayBlockResultListener resultListener) {
        // Unlocking is left to the host through showAdIfNeed, and resultListener receives the
        // outcome.
        showAdIfNeed(playInfo.shortPlay, playInfo.index, resultListener);
    }

    @Override
    public long getPlayPosition() {
        BaseDetailViewHolder holder = episodeAdapter.currentHolder;
        if (holder instanceof EpisodeViewHolder) {
            // The position comes from the current episode's engine. It is 0 on ad pages, when no
            // page is current, or when the player has no engine.
            TTVideoEngine engine = EpisodeViewHolder.getPlayer((EpisodeViewHolder) holder).engine;
            if (engine != null) {
                return engine.getCurrentPlaybackTime();
            }
        }
        return 0;
    }

    @Override
    public boolean isPageVisible() {
        return pageVisible;
    }

    @Nullable
    @Override
    public Drawable getCoverDrawable() {
        return null;
    }

    // ShortPlayDetailPageListener: the host's listener hears everything.

    @Override
    public void onItemSelected(int index, ItemType type) {
        if (listener != null) {
            listener.onItemSelected(index, type);
        }
    }

    @Override
    public void showAdIfNeed(ShortPlay shortPlay, int episodeNumber, PSSDK.ShortPlayBlockResultListener callback) {
        if (listener != null) {
            listener.showAdIfNeed(shortPlay, episodeNumber, callback);
        }
    }

    @Override
    public boolean onPlayFailed(@NonNull PSSDK.ErrorInfo info) {
        // Without a listener, a failure counts as not handled.
        return listener != null && listener.onPlayFailed(info);
    }

    @Override
    public void onEnterImmersiveMode() {
        if (listener != null) {
            listener.onEnterImmersiveMode();
        }
    }

    @Override
    public void onExitImmersiveMode() {
        if (listener != null) {
            listener.onExitImmersiveMode();
        }
    }

    @Override
    public void onVideoPlayStateChanged(ShortPlay shortPlay, int episodeNumber, int state) {
        if (listener != null) {
            listener.onVideoPlayStateChanged(shortPlay, episodeNumber, state);
        }
    }

    @Override
    public void onShortPlayPlayed(ShortPlay shortPlay, int episodeNumber) {
        if (listener != null) {
            listener.onShortPlayPlayed(shortPlay, episodeNumber);
        }
    }

    @Override
    public boolean isNeedBlock(ShortPlay shortPlay, int episodeNumber) {
        // Without a listener, no episode is blocked.
        return listener != null && listener.isNeedBlock(shortPlay, episodeNumber);
    }

    @Override
    public void onVideoPlayCompleted(ShortPlay shortPlay, int episodeNumber) {
        if (listener != null) {
            listener.onVideoPlayCompleted(shortPlay, episodeNumber);
        }
        // With auto play next the engine does not loop, so the pager moves on.
        if (config.autoPlayNextEnable && viewPager != null
                && viewPager.getCurrentItem() + 1 < episodeAdapter.getItemCount()) {
            // The next page may be an ad page, and the last page does not move. The smooth scroll
            // then reaches select() through the page callback.
            viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, true);
        }
    }

    @Override
    public void onVideoInfoFetched(ShortPlay shortPlay, int episodeNumber, PSSDK.VideoPlayInfo info) {
        if (listener != null) {
            listener.onVideoInfoFetched(shortPlay, episodeNumber, info);
        }
    }
}
