/*
 * Binds an item row with a ConstraintLayout root that holds a lock image, a Lottie animation view
 * and an index text. bind looks up the three children in order, then either returns a binding or
 * throws an exception naming the first one that is absent.
 */
package app.binding;

import androidx.viewbinding.ViewBindings;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.tv.reelrocket.R;
import androidx.viewbinding.ViewBinding;

public final class LockItemBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final ImageView lock;

  public final LottieAnimationView playingAnimation;

  public final TextView index;

  public LockItemBinding(ConstraintLayout rootView, ImageView lock,
      LottieAnimationView playingAnimation, TextView index) {
    this.rootView = rootView;
    this.lock = lock;
    this.playingAnimation = playingAnimation;
    this.index = index;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  public static LockItemBinding bind(View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    ConstraintLayout layout = (ConstraintLayout) rootView;
    // The root is cast before any lookup, so a root of another type fails with ClassCastException
    // even when every child exists.
    int id;
    missingId: {
      id = R.id.ivLock;
      ImageView lock = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (lock == null) {
        break missingId;
      }

      // The Lottie view is found under R.id.ivPlaying and kept as playingAnimation; in this class
      // the field names differ from the layout IDs.
      id = R.id.ivPlaying;
      LottieAnimationView playingAnimation = (LottieAnimationView) ViewBindings.findChildViewById(rootView, id);
      if (playingAnimation == null) {
        break missingId;
      }

      id = R.id.tvIndex;
      TextView index = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (index == null) {
        break missingId;
      }

      return new LockItemBinding(layout, lock, playingAnimation, index);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
