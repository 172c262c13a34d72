/*
 * Holds a plain View root and two FrameLayouts, stored in the order the constructor receives them;
 * getRoot returns the root, typed only as View.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;

public final class DividerLayoutBinding implements androidx.viewbinding.ViewBinding {

    public final View rootView;

    public final FrameLayout frameLayout;

    public final FrameLayout secondFrameLayout;

    public DividerLayoutBinding(View view, AppCompatImageView appCompatImageView, FrameLayout frameLayout, FrameLayout frameLayout2) {
        this.rootView = view;
        this.frameLayout = frameLayout;
        this.secondFrameLayout = frameLayout2;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }
}
