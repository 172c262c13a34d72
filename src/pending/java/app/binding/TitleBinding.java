package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.c_2;
import com.tv.reelrocket.R;
import s2.a_2;

public final class TitleBinding implements a_2 {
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
   * Only tvTitle is required. Its absence throws NullPointerException naming the ID; a root that
   * is not a ConstraintLayout throws ClassCastException after that check.
   */
  public static TitleBinding bind(View rootView) {
    int id = R.id.tvTitle;
    TextView title = (TextView) c_2.k(id, rootView);
    if (title == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    return new TitleBinding((ConstraintLayout) rootView, title);
  }
}
