package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.CompatUtils;
import com.tv.reelrocket.R;

import viewbinding.ViewBinding;

public final class VideoNumberItemBinding implements ViewBinding {
    public final LinearLayout root;

    public final ImageView logo;

    public final TextView name;

    public final TextView number;

    public VideoNumberItemBinding(LinearLayout rootView, ImageView logo, TextView name,
                                  TextView number) {
        this.root = rootView;
        this.logo = logo;
        this.name = name;
        this.number = number;
    }

    @Override
    public final View getRoot() {
        return root;
    }

    /**
     * Casts the root to LinearLayout before looking anything up. ivVideo, tvName and tvVideoNumber
     * are required in that order. If several are missing, only the first one in that order is
     * reported.
     */
    public static VideoNumberItemBinding bind(View rootView) {
        int id;
        missingId: {
            LinearLayout root = (LinearLayout) rootView;
            id = R.id.ivVideo;
            ImageView logo = (ImageView) CompatUtils.findChildViewById(id, rootView);
            if (logo == null) {
                break missingId;
            }

            id = R.id.tvName;
            TextView name = (TextView) CompatUtils.findChildViewById(id, rootView);
            if (name == null) {
                break missingId;
            }

            id = R.id.tvVideoNumber;
            TextView number = (TextView) CompatUtils.findChildViewById(id, rootView);
            if (number == null) {
                break missingId;
            }

            return new VideoNumberItemBinding(root, logo, name, number);
        }
        // The break leaves id at the failed lookup, so the resource name matches the view that was
        // absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
