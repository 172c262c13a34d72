/*
 * Holds a RecyclerView root together with a second RecyclerView, both passed in by the caller; no
 * bind method is declared, so the constructor is the only way to build it.
 */
package app.binding;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;

public final class DualRecyclerBinding implements ViewBinding {
  public final RecyclerView rootView;

  public final RecyclerView secondList;

  public DualRecyclerBinding(RecyclerView rootView, RecyclerView secondList) {
    this.rootView = rootView;
    this.secondList = secondList;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }
}
