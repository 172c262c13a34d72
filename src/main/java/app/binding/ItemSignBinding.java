/*
 * Gives typed access to the views of an item row under a LinearLayout root: a RelativeLayout,
 * three ImageViews, a TextView and an AutofitTextView. bind resolves all six children before it
 * builds the binding, and getRoot hands back the root for attaching to a parent.
 */
package app.binding;

import androidx.viewbinding.ViewBindings;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tv.reelrocket.R;
import com.tv.reelrocket.weight.autosize.AutofitTextView;
import androidx.viewbinding.ViewBinding;

public final class ItemSignBinding implements ViewBinding {
  public final LinearLayout rootView;

  public final RelativeLayout itemSign;

  public final ImageView ivSing;

  public final ImageView ivSingGift;

  public final ImageView ivSinged;

  public final TextView tvCoins;

  public final AutofitTextView tvDays;

  public ItemSignBinding(LinearLayout rootView, RelativeLayout itemSign,
      ImageView ivSing, ImageView ivSingGift, ImageView ivSinged,
      TextView tvCoins, AutofitTextView tvDays) {
    this.rootView = rootView;
    this.itemSign = itemSign;
    this.ivSing = ivSing;
    this.ivSingGift = ivSingGift;
    this.ivSinged = ivSinged;
    this.tvCoins = tvCoins;
    this.tvDays = tvDays;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  public static ItemSignBinding bind(View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    // id is set before each lookup, so when a break leaves the block it still holds the ID that
    // failed. For example, a missing ivSingGift leaves id at R.id.ivSingGift, and the message
    // names that resource.
    missingId: {
      id = R.id.itemSign;
      RelativeLayout itemSign = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (itemSign == null) {
        break missingId;
      }

      id = R.id.ivSing;
      ImageView ivSing = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivSing == null) {
        break missingId;
      }

      id = R.id.ivSingGift;
      ImageView ivSingGift = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivSingGift == null) {
        break missingId;
      }

      id = R.id.ivSinged;
      ImageView ivSinged = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivSinged == null) {
        break missingId;
      }

      id = R.id.tvCoins;
      TextView tvCoins = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvCoins == null) {
        break missingId;
      }

      // This ID is written with an underscore, unlike the others, and fills the tvDays field.
      id = R.id.tv_days;
      AutofitTextView tvDays = (AutofitTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvDays == null) {
        break missingId;
      }

      // Reached only when all six lookups succeed; the cast throws ClassCastException if the root
      // is not a LinearLayout.
      return new ItemSignBinding((LinearLayout) rootView, itemSign, ivSing, ivSingGift, ivSinged,
          tvCoins, tvDays);
    }
    // Runs only after a break; getResourceName turns the numeric ID into its full resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
