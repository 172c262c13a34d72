package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * rootView and refreshLayout are separate parameters, so getRoot always returns the first one.
 */
public final class DualRefreshBinding implements androidx.viewbinding.ViewBinding {

    public final SwipeRefreshLayout rootView;

    public final TextView textView;

    public final ImageView imageView;

    public final RecyclerView recyclerView;

    public final SwipeRefreshLayout refreshLayout;

    public DualRefreshBinding(SwipeRefreshLayout swipeRefreshLayout, TextView textView, ImageView imageView, RecyclerView recyclerView, SwipeRefreshLayout swipeRefreshLayout2) {
        this.rootView = swipeRefreshLayout;
        this.textView = textView;
        this.imageView = imageView;
        this.recyclerView = recyclerView;
        this.refreshLayout = swipeRefreshLayout2;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }
}
