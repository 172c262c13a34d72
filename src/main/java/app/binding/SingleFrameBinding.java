/*
 * Wraps a layout whose only bound view is its FrameLayout root.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;

public final class SingleFrameBinding implements androidx.viewbinding.ViewBinding {

    public final FrameLayout rootView;
    public final FrameLayout frameLayout;

    public SingleFrameBinding(FrameLayout frameLayout, FrameLayout frameLayout2) {
        this.rootView = frameLayout;
        this.frameLayout = frameLayout2;
    }

    /**
     * rootView and frameLayout end up as the same object. A null view throws NullPointerException
     * with the message rootView, and a root that is not a FrameLayout fails the cast.
     */
    public static SingleFrameBinding bind(View view) {
        if (view != null) {
            FrameLayout frameLayout = (FrameLayout) view;
            return new SingleFrameBinding(frameLayout, frameLayout);
        }
        throw new NullPointerException("rootView");
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }
}
