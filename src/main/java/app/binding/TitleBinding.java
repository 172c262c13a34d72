/*
 * Wraps a ConstraintLayout root whose single required child is the title TextView under
 * R.id.tvTitle.
 */
package app.binding;

import androidx.viewbinding.ViewBindings;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.tv.reelrocket.R;
import androidx.viewbinding.ViewBinding;

public final class TitleBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final TextView title;

  public TitleBinding(ConstraintLayout rootView, TextView title) {
    this.rootView = rootView;
    this.title = title;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  /**
   * Throws a NullPointerException carrying the full resource name when tvTitle is absent;
   * otherwise it casts the root to ConstraintLayout and returns the binding.
   */
  public static TitleBinding bind(View rootView) {
    int id = R.id.tvTitle;
    TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
    if (title == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    return new TitleBinding((ConstraintLayout) rootView, title);
  }
}
