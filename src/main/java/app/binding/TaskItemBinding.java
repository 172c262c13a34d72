/*
 * Binds a task row under a ConstraintLayout root: an action text, a task logo, a bottom divider
 * view, and two texts for coins and the task name. bind checks six children in order, including
 * ivCoins, which it verifies but does not keep, and throws an exception naming the first one
 * absent.
 */
package app.binding;

import androidx.viewbinding.ViewBindings;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.tv.reelrocket.R;
import androidx.viewbinding.ViewBinding;

public final class TaskItemBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final TextView btnRight;

  public final ImageView ivTaskLogo;

  public final View lineBottom;

  public final TextView tvCoins;

  public final TextView tvTaskName;

  public TaskItemBinding(ConstraintLayout rootView, TextView btnRight,
      ImageView ivTaskLogo, View lineBottom, TextView tvCoins,
      TextView tvTaskName) {
    this.rootView = rootView;
    this.btnRight = btnRight;
    this.ivTaskLogo = ivTaskLogo;
    this.lineBottom = lineBottom;
    this.tvCoins = tvCoins;
    this.tvTaskName = tvTaskName;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  public static TaskItemBinding bind(View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.btnRight;
      TextView btnRight = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (btnRight == null) {
        break missingId;
      }
      // The root is cast only after btnRight is found, so a missing btnRight is reported before
      // any ClassCastException for a root of the wrong type.
      ConstraintLayout layout = (ConstraintLayout) rootView;

      // Required in the layout, but not kept in the binding.
      id = R.id.ivCoins;
      ImageView ivCoins = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivCoins == null) {
        break missingId;
      }

      id = R.id.ivTaskLogo;
      ImageView ivTaskLogo = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivTaskLogo == null) {
        break missingId;
      }

      id = R.id.lineBottom;
      // lineBottom is taken as a plain View with no cast, so any view type under that ID is
      // accepted.
      View lineBottom = ViewBindings.findChildViewById(rootView, id);
      if (lineBottom == null) {
        break missingId;
      }

      id = R.id.tvCoins;
      TextView tvCoins = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvCoins == null) {
        break missingId;
      }

      id = R.id.tvTaskName;
      TextView tvTaskName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTaskName == null) {
        break missingId;
      }

      // Six lookups must succeed to get here, yet only five children go into the binding. ivCoins
      // is dropped, so a layout without it still fails bind even though no field holds it.
      return new TaskItemBinding(layout, btnRight, ivTaskLogo, lineBottom,
          tvCoins, tvTaskName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
