/*
 * Provides the common base for the detail list's holders. Subclasses must supply bind and show.
 * The playback and lifecycle hooks default to doing nothing, isPlaying returns false and
 * getEpisode returns null, so holders without a player can ignore them.
 */
package com.bytedance.sdk.shortplay.detail;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.sdk.shortplay.internal.PlayInfo;
import com.ss.ttvideoengine.Resolution;

public abstract class BaseDetailViewHolder extends RecyclerView.ViewHolder {
    public abstract void bind(DetailItem item);

    public abstract void show();

    public void release() {

    }

    public BaseDetailViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    public void stop() {

    }

    public boolean isPlaying() {
        return false;
    }

    public void pausePlayback() {

    }

    public PlayInfo getEpisode() {
        return null;
    }

    public void pauseByUser() {

    }

    public void onResume() {

    }

    public void onResolutionChanged(Resolution resolution) {

    }
}
