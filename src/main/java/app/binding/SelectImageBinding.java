/*
 * Binds an image slot with a RelativeLayout root, a delete icon and the selected image. bind first
 * requires an emptyLayout child, though the binding keeps no field for it, then checks ivDelete
 * and ivSelectImage. The first absent view ends bind with NullPointerException naming its ID.
 * ivSelectImage and ivDelete repeat the two image fields under the names of their IDs.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBindings;
import com.tv.reelrocket.R;

import androidx.viewbinding.ViewBinding;

public final class SelectImageBinding implements ViewBinding {
    public final RelativeLayout root;

    public final ImageView deleteIcon;

    public final ImageView selectImage;
    // Names the screens read for the fields above.
    public final ImageView ivSelectImage;
    public final ImageView ivDelete;

    public SelectImageBinding(RelativeLayout rootView, ImageView deleteIcon, ImageView selectImage) {
        this.root = rootView;
        this.deleteIcon = deleteIcon;
        this.selectImage = selectImage;
        this.ivSelectImage = this.selectImage;
        this.ivDelete = this.deleteIcon;
    }

    @Override
    public final View getRoot() {
        return root;
    }

    public static SelectImageBinding bind(View rootView) {
        int id;
        missingId: {
            // bind fails here if R.id.emptyLayout is absent or, because of the cast, is not a
            // LinearLayout, even though the result holds no reference to it.
            id = R.id.emptyLayout;
            LinearLayout emptyLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (emptyLayout == null) {
                break missingId;
            }

            // The cast happens after the emptyLayout check, so a root of another type is noticed
            // only once that child exists.
            RelativeLayout root = (RelativeLayout) rootView;
            id = R.id.ivDelete;
            ImageView deleteIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (deleteIcon == null) {
                break missingId;
            }

            id = R.id.ivSelectImage;
            ImageView selectImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (selectImage == null) {
                break missingId;
            }

            return new SelectImageBinding(root, deleteIcon, selectImage);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
