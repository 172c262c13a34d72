/*
 * Binds a numbered video row: a LinearLayout root with an image and two labels, name and number.
 * bind casts the root, then requires ivVideo, tvName and tvVideoNumber in that order, throwing
 * NullPointerException naming the first one missing. The constructor exposes the three children
 * again as ivVideo, tvTitle and tvVideoNumber.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;
import com.tv.reelrocket.R;

import androidx.viewbinding.ViewBinding;

public final class VideoNumberItemBinding implements ViewBinding {
    public final LinearLayout root;

    public final ImageView logo;

    public final TextView name;

    public final TextView number;
    // Names the screens read for the fields above.
    public final ImageView ivVideo;
    /**
     * tvTitle is the same TextView as name, which bind took from R.id.tvName rather than from an
     * ID called tvTitle.
     */
    public final TextView tvTitle;
    public final TextView tvVideoNumber;

    public VideoNumberItemBinding(LinearLayout rootView, ImageView logo, TextView name,
                                  TextView number) {
        this.root = rootView;
        this.logo = logo;
        this.name = name;
        this.number = number;
        this.ivVideo = this.logo;
        this.tvTitle = this.name;
        this.tvVideoNumber = this.number;
    }

    @Override
    public final View getRoot() {
        return root;
    }

    public static VideoNumberItemBinding bind(View rootView) {
        int id;
        missingId: {
            // The cast comes before every lookup, so a root that is not a LinearLayout fails with
            // ClassCastException before any child check.
            LinearLayout root = (LinearLayout) rootView;
            id = R.id.ivVideo;
            ImageView logo = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (logo == null) {
                break missingId;
            }

            id = R.id.tvName;
            TextView name = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (name == null) {
                break missingId;
            }

            id = R.id.tvVideoNumber;
            TextView number = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (number == null) {
                break missingId;
            }

            return new VideoNumberItemBinding(root, logo, name, number);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
