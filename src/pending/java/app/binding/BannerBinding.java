package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import com.bumptech.glide.c_2;
import com.tv.reelrocket.R;
import com.youth.banner.Banner;
import s2.a_2;

public final class BannerBinding implements a_2 {
  public final LinearLayout rootView;

  public final Banner banner;

  public BannerBinding(LinearLayout rootView, Banner banner) {
    this.rootView = rootView;
    this.banner = banner;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  /**
   * Only the banner view is required; a missing one throws NullPointerException with its resource
   * name, checked before the root is cast to LinearLayout.
   */
  public static BannerBinding bind(View rootView) {
    int id = R.id.banner;
    Banner banner = (Banner) c_2.k(id, rootView);
    if (banner == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    return new BannerBinding((LinearLayout) rootView, banner);
  }
}
