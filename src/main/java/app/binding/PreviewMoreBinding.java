/*
 * Binds a preview row made of a LinearLayout root, two background images, play and preview images,
 * a foreground overlay view and a more label. bind looks up the six children in a fixed order and
 * stops at the first one not found, throwing NullPointerException with that view's resource name.
 * On success all seven views go to the constructor, which stores them in final fields for callers
 * to read.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;
import com.tv.reelrocket.R;

import androidx.viewbinding.ViewBinding;

public final class PreviewMoreBinding implements ViewBinding {
    public final LinearLayout root;

    public final ImageView bgMore1;

    public final ImageView bgMore2;

    public final ImageView play;

    public final ImageView preview;

    /**
     * Typed as plain View because bind looks it up without a cast, so any widget type works under
     * R.id.ivPreviewForeground.
     */
    public final View previewForeground;

    public final TextView more;

    public PreviewMoreBinding(LinearLayout rootView, ImageView bgMore1, ImageView bgMore2,
                              ImageView play, ImageView preview, View previewForeground,
                              TextView more) {
        this.root = rootView;
        this.bgMore1 = bgMore1;
        this.bgMore2 = bgMore2;
        this.play = play;
        this.preview = preview;
        this.previewForeground = previewForeground;
        this.more = more;
    }

    @Override
    public final View getRoot() {
        return root;
    }

    public static PreviewMoreBinding bind(View rootView) {
        int id;
        // id is reassigned before every lookup, so on a break it still names the view that failed;
        // e.g. if bgMore1 and bgMore2 exist but ivPlay does not, the message reports R.id.ivPlay.
        missingId: {
            id = R.id.bgMore1;
            ImageView bgMore1 = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (bgMore1 == null) {
                break missingId;
            }

            id = R.id.bgMore2;
            ImageView bgMore2 = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (bgMore2 == null) {
                break missingId;
            }

            // The root cast sits between the second and third lookups, so a root that is not a
            // LinearLayout only throws ClassCastException once both bgMore views are found.
            LinearLayout root = (LinearLayout) rootView;
            id = R.id.ivPlay;
            ImageView play = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (play == null) {
                break missingId;
            }

            id = R.id.ivPreview;
            ImageView preview = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (preview == null) {
                break missingId;
            }

            id = R.id.ivPreviewForeground;
            View previewForeground = ViewBindings.findChildViewById(rootView, id);
            if (previewForeground == null) {
                break missingId;
            }

            id = R.id.tvMore;
            TextView more = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (more == null) {
                break missingId;
            }

            return new PreviewMoreBinding(root, bgMore1, bgMore2, play, preview, previewForeground,
                    more);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
