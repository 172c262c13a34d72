/*
 * Bundles a PageRefreshLayout root with a refresh layout and a RecyclerView, and exposes each of
 * the two children under two field names.
 */
package app.binding;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.drake.brv.PageRefreshLayout;

import androidx.viewbinding.ViewBinding;

public final class PageRefreshBinding2 implements ViewBinding {
  public final PageRefreshLayout rootView;

  public final PageRefreshLayout refreshLayout;

  public final RecyclerView recyclerView;
  // Names the screens read for the fields above.
  public final PageRefreshLayout page;
  public final RecyclerView recycler;

  public PageRefreshBinding2(PageRefreshLayout rootView,
      PageRefreshLayout refreshLayout, RecyclerView recyclerView) {
    this.rootView = rootView;
    this.refreshLayout = refreshLayout;
    this.recyclerView = recyclerView;
    // page and recycler are plain aliases that point at the same objects as refreshLayout and
    // recyclerView. They are copied after those fields are set, so they hold whatever the
    // constructor was given.
    this.page = this.refreshLayout;
    this.recycler = this.recyclerView;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }
}
