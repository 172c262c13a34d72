/*
 * Binds a ConstraintLayout root to an ImageView, a PageRefreshLayout and a RecyclerView. It has no
 * bind factory: the constructor stores its arguments and getRoot returns the layout.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.drake.brv.PageRefreshLayout;

public final class PageRefreshBinding implements androidx.viewbinding.ViewBinding {

    public final ConstraintLayout rootView;

    public final ImageView imageView;
    public final PageRefreshLayout refreshLayout;
    public final RecyclerView recyclerView;
    // Names the screens read for the fields above.
    public final PageRefreshLayout page;
    public final RecyclerView recycler;

    public PageRefreshBinding(ConstraintLayout constraintLayout, ImageView imageView, PageRefreshLayout pageRefreshLayout, RecyclerView recyclerView) {
        this.rootView = constraintLayout;
        this.imageView = imageView;
        this.refreshLayout = pageRefreshLayout;
        this.recyclerView = recyclerView;
        // page aliases refreshLayout and recycler aliases recyclerView, so code using either name
        // drives the same refresh layout and list.
        this.page = this.refreshLayout;
        this.recycler = this.recyclerView;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }
}
