/*
 * Plain holder for the feed's native ad page: three frame containers and a seek bar, stored as the
 * constructor receives them.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.SeekBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/** fragment_video_native_ad: the Shorts feed's ad page (NativeAdFragment passes the views in). */
public final class NativeAdBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final FrameLayout nativeLayout1;
    public final FrameLayout nativeLayout2;
    public final FrameLayout nativeLayout3;
    public final SeekBar seekbar;

    /**
     * No view is checked; getRoot returns the rootView given here.
     */
    public NativeAdBinding(ConstraintLayout rootView, FrameLayout nativeLayout1,
            FrameLayout nativeLayout2, FrameLayout nativeLayout3, SeekBar seekbar) {
        this.rootView = rootView;
        this.nativeLayout1 = nativeLayout1;
        this.nativeLayout2 = nativeLayout2;
        this.nativeLayout3 = nativeLayout3;
        this.seekbar = seekbar;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
