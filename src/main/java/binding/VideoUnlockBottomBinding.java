/*
 * Binds the unlock sheet's root view: bind looks up each required child by id, fails on the first
 * missing one, and hands the found views to the private constructor, the only way to create an
 * instance.
 */
package binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tv.reelrocket.R;

/** fragment_video_unlock_bottom: the unlock sheet's prices, buttons and auto-unlock check box. */
public final class VideoUnlockBottomBinding implements ViewBinding {
    public final LinearLayout root;
    public final ImageView ivClose;
    public final TextView tvVideoCoins;
    public final TextView tvUserCoins;
    public final TextView btnGetCoins;
    public final TextView btnWatchAd;
    public final TextView tvWatchVideoForFree;
    /** Its state is kept in isSelected. */
    public final ImageView checkBoxAutoUnlock;

    private VideoUnlockBottomBinding(LinearLayout root, ImageView ivClose, TextView tvVideoCoins,
                                     TextView tvUserCoins, TextView btnGetCoins, TextView btnWatchAd,
                                     TextView tvWatchVideoForFree, ImageView checkBoxAutoUnlock) {
        this.root = root;
        this.ivClose = ivClose;
        this.tvVideoCoins = tvVideoCoins;
        this.tvUserCoins = tvUserCoins;
        this.btnGetCoins = btnGetCoins;
        this.btnWatchAd = btnWatchAd;
        this.tvWatchVideoForFree = tvWatchVideoForFree;
        this.checkBoxAutoUnlock = checkBoxAutoUnlock;
    }

    /** The auto-unlock check box, under the name the click listener uses. */
    public ImageView getAutoUnlockSwitch() {
        return checkBoxAutoUnlock;
    }

    @NonNull
    public static VideoUnlockBottomBinding bind(@NonNull View view) {
        // The ids' order must match the constructor's view positions below; reordering one without
        // the other hands views to the wrong fields or fails a cast.
        int[] ids = {R.id.ivClose, R.id.tvVideoCoins, R.id.tvUserCoins, R.id.btnGetCoins, R.id.btnWatchAd,
                R.id.tvWatchVideoForFree, R.id.checkBoxAutoUnlock};
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            views[i] = ViewBindings.findChildViewById(view, ids[i]);
            if (views[i] == null) {
                // A missing view throws NullPointerException naming the id's resource, so a layout
                // lacking any of the seven fails at bind time.
                throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(ids[i]));
            }
        }
        // The root must be a LinearLayout and each found view of the type its position expects, or
        // the casts throw ClassCastException.
        return new VideoUnlockBottomBinding((LinearLayout) view, (ImageView) views[0], (TextView) views[1],
                (TextView) views[2], (TextView) views[3], (TextView) views[4], (TextView) views[5], (ImageView) views[6]);
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return root;
    }
}
