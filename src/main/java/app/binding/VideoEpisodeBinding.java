/*
 * Binds an episode row: a ConstraintLayout root, an image and three labels for description,
 * episode and name. bind casts the root and finds ivVideoImage, tvDes, tvEp and tvName in that
 * order, throwing NullPointerException naming the first ID not found. On success the five views
 * are passed to the constructor and kept in final fields.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;
import com.tv.reelrocket.R;

import androidx.viewbinding.ViewBinding;

public final class VideoEpisodeBinding implements ViewBinding {
    public final ConstraintLayout root;

    public final ImageView image;

    public final TextView des;

    public final TextView episode;

    public final TextView name;

    public VideoEpisodeBinding(ConstraintLayout rootView, ImageView image, TextView des,
                               TextView episode, TextView name) {
        this.root = rootView;
        this.image = image;
        this.des = des;
        this.episode = episode;
        this.name = name;
    }

    @Override
    public final View getRoot() {
        return root;
    }

    public static VideoEpisodeBinding bind(View rootView) {
        int id;
        missingId: {
            ConstraintLayout root = (ConstraintLayout) rootView;
            id = R.id.ivVideoImage;
            ImageView image = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }

            id = R.id.tvDes;
            TextView des = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (des == null) {
                break missingId;
            }

            // The episode field comes from R.id.tvEp; a missing tvEp is reported only after
            // ivVideoImage and tvDes were found, since the lookups stop at the first failure.
            id = R.id.tvEp;
            TextView episode = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (episode == null) {
                break missingId;
            }

            id = R.id.tvName;
            TextView name = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (name == null) {
                break missingId;
            }

            return new VideoEpisodeBinding(root, image, des, episode, name);
        }
        // getResourceName turns the int ID into its full resource name, so the message identifies
        // the view rather than showing a raw number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
