/*
 * Builds a dimmed full-screen overlay by inflating a layout into itself, then looking up four
 * required child views by id and wrapping them in a DividerLayoutBinding. The lookups run in a
 * fixed nested order, and the first one that returns null ends the constructor with a
 * NullPointerException naming that view's resource. Tapping the close image removes the overlay
 * from its parent and then runs the dismiss callback, if one was set through setOnDismissCallback.
 * Taps on the overlay itself go to a RewardClickListener created with 0.
 */
package com.tv.reelrocket.ad;

import androidx.viewbinding.ViewBindings;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.tv.reelrocket.R;
import com.tv.reelrocket.ui.video.VideoDetailActivity;

import functions.Callback0;

import listeners.RewardClickListener;

import app.binding.DividerLayoutBinding;

public final class VideoPauseView extends ConstraintLayout {
    public static final int STABLE = 0;
    /**
     * May stay null; the close handler checks it, so removing the overlay still works when no
     * callback was set.
     */
    public Callback0 dismissCallback;
    public final DividerLayoutBinding binding;

    public VideoPauseView(VideoDetailActivity activity) {
        super(activity, null, 0);
        LayoutInflater.from(activity).inflate(R.layout.layout_video_pause, this);
        // i holds the id of the view being looked up, so a missing one can be reported
        int i = R.id.iv_ad_close;
        AppCompatImageView findViewById = (AppCompatImageView) ViewBindings.findChildViewById(this, i);
        if (findViewById != null) {
            i = R.id.layout_ad_container;
            CardView cardView = (CardView) ViewBindings.findChildViewById(this, i);
            if (cardView != null) {
                i = R.id.nativeLayout1;
                FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(this, i);
                if (frameLayout != null) {
                    i = R.id.nativeLayout2;
                    FrameLayout frameLayout2 = (FrameLayout) ViewBindings.findChildViewById(this, i);
                    if (frameLayout2 != null) {
                        // The binding is built only after all four lookups succeed, so it never
                        // holds a null view.
                        this.binding = new DividerLayoutBinding(this, findViewById, frameLayout, frameLayout2);
                        // The leading CC byte of this ARGB string makes the dark backdrop partly
                        // transparent rather than opaque.
                        setBackgroundColor(Color.parseColor("#CC1B1B1B"));
                        findViewById.setOnClickListener(v -> {
                            // Closing the overlay takes it off the screen, then the dismiss callback runs.
                            ((android.view.ViewGroup) getParent()).removeView(this);
                            if (dismissCallback != null) {
                                dismissCallback.invoke();
                            }
                        });
                        // The close image has its own listener, so taps on it are handled there
                        // and not by this one.
                        setOnClickListener(new RewardClickListener(0));
                        return;
                    }
                }
            }
        }
        // Here i still holds the id of the lookup that returned null, so the message names the
        // first missing view, e.g. nativeLayout2 when only that one is absent.
        String resourceName = getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Replaces any earlier callback, and passing null clears it.
     */
    public final void setOnDismissCallback(Callback0 function) {
        this.dismissCallback = function;
    }
}
