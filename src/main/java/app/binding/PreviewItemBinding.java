/*
 * Binds a preview row: a LinearLayout root with an image and a description text, which bind finds
 * and keeps as final fields.
 */
package app.binding;

import androidx.viewbinding.ViewBindings;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tv.reelrocket.R;
import androidx.viewbinding.ViewBinding;

public final class PreviewItemBinding implements ViewBinding {
  public final LinearLayout rootView;

  public final TextView description;

  public final ImageView preview;

  /**
   * The constructor takes the image before the text, the reverse of the field order, so a caller
   * must pass preview first.
   */
  public PreviewItemBinding(LinearLayout rootView, ImageView preview,
      TextView description) {
    this.rootView = rootView;
    this.description = description;
    this.preview = preview;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  /**
   * Looks up R.id.ivPreview and then R.id.tvDes. Because the root is cast before either lookup, a
   * root that is not a LinearLayout fails with ClassCastException before any missing-view check
   * runs.
   */
  public static PreviewItemBinding bind(View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    LinearLayout layout = (LinearLayout) rootView;
    int id;
    missingId: {
      id = R.id.ivPreview;
      ImageView preview = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (preview == null) {
        break missingId;
      }

      id = R.id.tvDes;
      TextView description = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      return new PreviewItemBinding(layout, preview, description);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
