/*
 * Holds the views of the offer detail screen in final fields that the constructor fills once and
 * nothing changes afterwards. getRoot returns the swipe-refresh root, so this binding can be used
 * wherever a ViewBinding is expected.
 */
package bindings;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import org.sufficientlysecure.htmltextview.HtmlTextView;

/** Binding of activity_offer_detail (OfferDetailActivity looks its views up itself). */
public final class OfferDetailBinding implements ViewBinding {
  public final SwipeRefreshLayout rootView;
  public final View bg;
  public final TextView btnGo;
  public final ImageView btnQuestion;
  public final ImageView ivBack;
  public final ImageView ivIcon;
  /**
   * This is a second SwipeRefreshLayout, separate from rootView, and it is passed in as its own
   * constructor argument.
   */
  public final SwipeRefreshLayout refreshLayout;
  public final RecyclerView rv;
  public final HtmlTextView tvDesc;
  public final TextView tvName;
  public final TextView tvStatus;

  public OfferDetailBinding(SwipeRefreshLayout rootView, View bg, TextView btnGo, ImageView btnQuestion,
      ImageView ivBack, ImageView ivIcon, SwipeRefreshLayout refreshLayout, RecyclerView rv,
      HtmlTextView tvDesc, TextView tvName, TextView tvStatus) {
    this.rootView = rootView;
    this.bg = bg;
    this.btnGo = btnGo;
    this.btnQuestion = btnQuestion;
    this.ivBack = ivBack;
    this.ivIcon = ivIcon;
    this.refreshLayout = refreshLayout;
    this.rv = rv;
    this.tvDesc = tvDesc;
    this.tvName = tvName;
    this.tvStatus = tvStatus;
  }

  @Override
  public View getRoot() {
    // Returns the rootView argument, not refreshLayout, even though both have the same type.
    return rootView;
  }
}
