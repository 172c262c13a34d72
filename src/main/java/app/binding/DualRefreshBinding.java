/*
 * Binds a SwipeRefreshLayout root to a TextView, an ImageView, a RecyclerView and a second
 * SwipeRefreshLayout reference. The root and refreshLayout come from separate constructor
 * arguments, so they may or may not be the same instance.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public final class DualRefreshBinding implements androidx.viewbinding.ViewBinding {

    public final SwipeRefreshLayout rootView;

    public final TextView textView;

    public final ImageView imageView;

    public final RecyclerView recyclerView;

    public final SwipeRefreshLayout refreshLayout;
    // Names the screens read for the fields above.
    public final TextView btnSubmit;
    public final ImageView ivBack;
    public final RecyclerView recycler;

    public DualRefreshBinding(SwipeRefreshLayout swipeRefreshLayout, TextView textView, ImageView imageView, RecyclerView recyclerView, SwipeRefreshLayout swipeRefreshLayout2) {
        this.rootView = swipeRefreshLayout;
        this.textView = textView;
        this.imageView = imageView;
        this.recyclerView = recyclerView;
        this.refreshLayout = swipeRefreshLayout2;
        // btnSubmit, ivBack and recycler reuse the TextView, ImageView and RecyclerView passed in,
        // so screens may use either name for each.
        this.btnSubmit = this.textView;
        this.ivBack = this.imageView;
        this.recycler = this.recyclerView;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }
}
