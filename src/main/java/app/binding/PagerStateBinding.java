/*
 * Holds a ConstraintLayout root plus a StateLayout and a ViewPager2 passed in by the caller; no
 * bind method is declared, so whoever builds it must supply all three views.
 */
package app.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.drake.statelayout.StateLayout;

import androidx.viewbinding.ViewBinding;

public final class PagerStateBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final StateLayout stateLayout;

  public final ViewPager2 viewPager;

  public PagerStateBinding(ConstraintLayout rootView, StateLayout stateLayout,
      ViewPager2 viewPager) {
    this.rootView = rootView;
    this.stateLayout = stateLayout;
    this.viewPager = viewPager;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }
}
