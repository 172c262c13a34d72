/*
 * Binds a video card: a ConstraintLayout root with an image, a count label, a description and a
 * name. bind casts the root first, then finds the four children in order and throws
 * NullPointerException naming the first missing ID. ivVideoImage and tvMaxCountEp are second names
 * for image and count; des and name have none.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;
import com.tv.reelrocket.R;

import androidx.viewbinding.ViewBinding;

public final class VideoCardBinding implements ViewBinding {
    public final ConstraintLayout root;

    public final ImageView image;

    public final TextView count;

    public final TextView des;

    public final TextView name;
    // Names the screens read for the fields above.
    public final ImageView ivVideoImage;
    /**
     * tvMaxCountEp and count are one TextView, found under R.id.tvMaxCountEp.
     */
    public final TextView tvMaxCountEp;

    public VideoCardBinding(ConstraintLayout rootView, ImageView image, TextView count,
                            TextView des, TextView name) {
        this.root = rootView;
        this.image = image;
        this.count = count;
        this.des = des;
        this.name = name;
        this.ivVideoImage = this.image;
        this.tvMaxCountEp = this.count;
    }

    @Override
    public final View getRoot() {
        return root;
    }

    public static VideoCardBinding bind(View rootView) {
        int id;
        // On a break, id holds the last ID tried; e.g. with ivVideoImage and tvMaxCountEp present
        // but tvVideoDes absent, the message names tvVideoDes.
        missingId: {
            // Casting before any lookup means a root that is not a ConstraintLayout fails with
            // ClassCastException even when every child exists.
            ConstraintLayout root = (ConstraintLayout) rootView;
            id = R.id.ivVideoImage;
            ImageView image = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }

            id = R.id.tvMaxCountEp;
            TextView count = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (count == null) {
                break missingId;
            }

            id = R.id.tvVideoDes;
            TextView des = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (des == null) {
                break missingId;
            }

            id = R.id.tvVideoName;
            TextView name = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (name == null) {
                break missingId;
            }

            return new VideoCardBinding(root, image, count, des, name);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
