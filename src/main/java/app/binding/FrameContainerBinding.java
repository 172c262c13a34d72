/*
 * Holds a root FrameLayout, an inner FrameLayout and an ImageView, and returns the root from
 * getRoot(). There is no bind method, so callers find and pass all three views, and the
 * constructor stores them unchecked.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.viewbinding.ViewBinding;

public final class FrameContainerBinding implements ViewBinding {
    public final FrameLayout root;

    public final FrameLayout frame;

    public final ImageView image;

    public FrameContainerBinding(FrameLayout rootView, FrameLayout frame, ImageView image) {
        this.root = rootView;
        this.frame = frame;
        this.image = image;
    }

    @Override
    public final View getRoot() {
        return root;
    }

}
