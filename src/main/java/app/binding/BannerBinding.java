/*
 * Wraps a LinearLayout root and its one required Banner child, so callers reach the banner through
 * a field. bind finds the banner and getRoot returns the root.
 */
package app.binding;

import androidx.viewbinding.ViewBindings;

import android.view.View;
import android.widget.LinearLayout;

import com.tv.reelrocket.R;
import com.youth.banner.Banner;
import androidx.viewbinding.ViewBinding;

public final class BannerBinding implements ViewBinding {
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
   * When no Banner child exists under R.id.banner, this throws a NullPointerException naming that
   * resource. The root is cast to LinearLayout only after that check passes.
   */
  public static BannerBinding bind(View rootView) {
    int id = R.id.banner;
    Banner banner = (Banner) ViewBindings.findChildViewById(rootView, id);
    if (banner == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    return new BannerBinding((LinearLayout) rootView, banner);
  }
}
