/*
 * Backs the detail page's RecyclerView with DetailItem entries: one per episode, or only the start
 * episode when single-item playback is configured. onCreateViewHolder builds a native ad holder
 * for view type 2 and an episode holder otherwise, and records each created holder in holders.
 * onBindViewHolder binds every item, and the one at playIndex is also shown and becomes
 * currentHolder. getCurrentEpisode and setPageVisible read currentHolder. updateEpisodes merges
 * freshly fetched PlayInfo into the existing entries and refreshes only the span of positions it
 * touched.
 */
package com.bytedance.sdk.shortplay.detail;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.sdk.shortplay.api.PSSDK;
import com.bytedance.sdk.shortplay.api.ShortPlay;
import com.bytedance.sdk.shortplay.internal.PlayInfo;
import com.pssdk.publish_module.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class EpisodeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Items in position order; entries that are not EpisodeItem can appear among them, so an
     * episode's position can be later than its index minus one.
     */
    public final List<DetailItem> episodes = new ArrayList<>();
    private final PSSDK.DetailPageConfig config;
    private final DetailActionListener listener;
    /**
     * Every holder this adapter has created; this class only adds to the list and never removes
     * from it.
     */
    public final List<BaseDetailViewHolder> holders = new ArrayList<>();

    /**
     * Adapter position whose holder is shown and made current when it is bound; -1 means no
     * position qualifies.
     */
    public int playIndex = -1;

    public BaseDetailViewHolder currentHolder;


    /**
     * Episode indexes are 1-based, so the scan starts at position targetIndex-1, where the episode
     * sits when nothing precedes it, and moves forward past items placed before it. Example:
     * target 3 with one other item ahead of it is found at position 3. It returns -1 when the scan
     * runs off the end.
     */
    public final int findEpisodePosition(int targetIndex) {
        for (int i = targetIndex - 1; i < episodes.size(); i++) {
            DetailItem item = episodes.get(i);
            if (item instanceof EpisodeItem && ((EpisodeItem) item).playInfo.index == targetIndex) {
                return i;
            }
        }
        return -1;
    }

    /*package*/ boolean pageVisible = true;

    public EpisodeAdapter(ShortPlay shortPlay,
                          PSSDK.DetailPageConfig config,
                          DetailActionListener listener) {
        this.config = config;
        this.listener = listener;
        // Single-item mode keeps exactly one entry, the configured start episode, at position 0.
        if (config.playSingleItem) {
            episodes.add(new EpisodeItem(new PlayInfo(shortPlay, config.startPlayIndex)));
            return;
        }
        // Otherwise there is one entry per episode, for indexes 1 through total, so episode i
        // starts at position i-1.
        for (int i = 1; i <= shortPlay.total; i++) {
            episodes.add(new EpisodeItem(new PlayInfo(shortPlay, i)));
        }
    }

    @Nullable
    public final PlayInfo getCurrentEpisode() {
        // Returns null until some holder has been bound at playIndex.
        if (currentHolder != null) {
            return currentHolder.getEpisode();
        }
        return null;
    }


    @Override
    public int getItemViewType(int position) {
        return episodes.get(position).getViewType();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        BaseDetailViewHolder holder;
        // 原生广告条目
        if (viewType == 2) {
            FrameLayout layout = new FrameLayout(parent.getContext());
            layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            layout.setBackgroundColor(0xFF000000);
            holder = new NativeAdViewHolder(layout);
        } else {
            holder = new EpisodeViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.pssdk_play_detail_item, parent, false), this, config, listener);
        }
        // Every new holder is kept here as well as being returned to the RecyclerView.
        holders.add(holder);
        return holder;

    }

    /**
     * Copies each fetched PlayInfo into the existing entry with the same index, so holders that
     * keep those PlayInfo objects see the new data. The first match sets updateStart and each
     * match moves updateEnd, so one range notification covers them. Example: indexes 2 then 5
     * match positions 1 and 4, which refreshes 4 items starting at position 1. Empty or null input
     * returns without notifying.
     */
    public final void updateEpisodes(List<PlayInfo> relatedPlay) {
        if (relatedPlay == null || relatedPlay.isEmpty()) {
            return;
        }
        int updateStart = -1, updateEnd = 0;
        Iterator<PlayInfo> iterator = relatedPlay.iterator();
        while (iterator.hasNext()) {
            PlayInfo newData = iterator.next();
            int index = newData.index;
            // In single-item mode only the configured start episode counts; after it is copied the
            // loop stops and only position 0 is refreshed.
            if (this.config.playSingleItem) {
                if (index != this.config.startPlayIndex || this.episodes.isEmpty()) {
                    continue;
                }
                DetailItem detailItem = this.episodes.get(0);
                if (!(detailItem instanceof EpisodeItem)) {
                    continue;
                }
                PlayInfo oldData = ((EpisodeItem) detailItem).playInfo;
                if (oldData.index == index) {
                    oldData.copyFrom(newData);
                    updateStart = 0;
                    updateEnd = 0;
                    break;
                }
            } else {
                // Indexes below 1 or above the item count are skipped, because the forward scan
                // below starts at position index-1.
                if (index <= 0 || index > this.episodes.size()) {
                    continue;
                }

                for (int i = index - 1; i < this.episodes.size(); i++) {
                    DetailItem detailItem = this.episodes.get(i);
                    if (!(detailItem instanceof EpisodeItem)) {
                        continue;
                    }
                    PlayInfo oldData = ((EpisodeItem) detailItem).playInfo;
                    if (oldData.index != index) {
                        continue;
                    }
                    oldData.copyFrom(newData);
                    if (updateStart == -1) {
                        updateStart = i;
                    }
                    updateEnd = i;
                    break;
                }
            }
        }
        // A range notification is sent only if something matched and the last match is not before
        // the first.
        if (updateStart >= 0 && updateEnd >= updateStart) {
            notifyItemRangeChanged(updateStart, updateEnd - updateStart + 1);
        }
    }

    @Override
    public int getItemCount() {
        return episodes.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        BaseDetailViewHolder viewHolder = (BaseDetailViewHolder) holder;
        DetailItem episode = episodes.get(position);
        viewHolder.bind(episode);
        // The other positions are only bound, so their view and player are prepared before they
        // scroll into place.
        if (position == playIndex) {
            viewHolder.show();
            currentHolder = viewHolder;
        }
    }


    /**
     * Repeated values are ignored. A change only toggles the texts on currentHolder; other episode
     * holders pick up the flag the next time they bind or show.
     */
    public final void setPageVisible(boolean visible) {
        if (visible == pageVisible) {
            return;
        }
        pageVisible = visible;
        if (currentHolder instanceof EpisodeViewHolder) {
            ((EpisodeViewHolder) currentHolder).setTextsVisible(visible);
        }
    }


}
