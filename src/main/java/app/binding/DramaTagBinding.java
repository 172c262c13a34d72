/*
 * Plain holder for the drama-tag sheet's views, stored exactly as the constructor receives them;
 * getRoot returns root.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/** The drama-tag sheet (pop_preferred_type); DramaTagSheet looks its views up itself. */
public final class DramaTagBinding implements ViewBinding {
    public final ConstraintLayout root;

    public final FrameLayout nativeLayout;

    public final RecyclerView recyclerView;

    /**
     * A second ConstraintLayout field, separate from root. It is the same view only if the caller
     * passes one view for both.
     */
    public final ConstraintLayout rootView;

    public final TextView progressText;

    public final TextView startButton;

    /**
     * No view is looked up or checked here; a null passed in stays null.
     */
    public DramaTagBinding(ConstraintLayout root, FrameLayout nativeLayout, RecyclerView recyclerView,
                           ConstraintLayout rootView, TextView progressText, TextView startButton) {
        this.root = root;
        this.nativeLayout = nativeLayout;
        this.recyclerView = recyclerView;
        this.rootView = rootView;
        this.progressText = progressText;
        this.startButton = startButton;
    }

    @Override
    public View getRoot() {
        return this.root;
    }
}
