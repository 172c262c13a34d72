package de;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/** Binding of activity_incent_web (IncentWebActivity looks its views up itself). */
public final class ActivityIncentWebBinding implements ViewBinding {
  public final ConstraintLayout rootView;
  public final LinearLayout container;
  public final ImageView ivBack;

  public ActivityIncentWebBinding(ConstraintLayout rootView, LinearLayout container, ImageView ivBack) {
    this.rootView = rootView;
    this.container = container;
    this.ivBack = ivBack;
  }

  @Override
  public View getRoot() {
    return rootView;
  }
}
