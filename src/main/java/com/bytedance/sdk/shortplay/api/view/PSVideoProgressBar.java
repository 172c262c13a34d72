/*
 * Wraps a full-width SeekBar in a frame and exposes only progress, max, a change listener and the
 * drag switch. The constructor leaves the bar in the non-drag state, so it cannot be seeked until
 * the owner calls showDragState(true).
 */
package com.bytedance.sdk.shortplay.api.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.SeekBar;

/**
 * The episode's progress along the bottom. It is a thin bar while playing; in the drag state
 * (paused) its thumb shows and the user can seek.
 */
public class PSVideoProgressBar extends FrameLayout {
    private final SeekBar seekBar;

    public PSVideoProgressBar(Context context) {
        this(context, null);
    }

    public PSVideoProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        seekBar = new SeekBar(context);
        addView(seekBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        showDragState(false);
    }

    public void setSeekBarChangeListener(SeekBar.OnSeekBarChangeListener listener) {
        seekBar.setOnSeekBarChangeListener(listener);
    }

    public void showDragState(boolean drag) {
        // Disabling the bar is what blocks touch seeking in the non-drag state; hiding the thumb
        // alone would not stop it.
        seekBar.setEnabled(drag);
        if (seekBar.getThumb() != null) {
            // mutate() gives this bar its own thumb drawable, so the alpha change does not reach
            // other SeekBars that share the drawable state. Alpha 0 hides the thumb and 255 shows
            // it fully.
            seekBar.getThumb().mutate().setAlpha(drag ? 255 : 0);
        }
    }

    public void setProgress(int progress) {
        seekBar.setProgress(progress);
    }

    public void setMax(int max) {
        seekBar.setMax(max);
    }
}
