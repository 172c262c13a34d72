/*
 * Plain holder for one feed page's views, stored as passed. The like-it image is reachable three
 * ways, as btnLikeIt, getCollectView and getCollectButton, and all three return one reference.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;

/** fragment_viewpager_video: one page of the Shorts feed. ShortPlayVideoFragment passes the views in. */
public final class ViewPagerVideoBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final ImageView btnLikeIt;
    public final ImageView btnList;
    public final TextView btnWatchAll;
    public final FrameLayout flContainer;
    public final LinearLayout llWatchAll;
    public final LottieAnimationView lottieFinger;

    /**
     * Seven views are stored in field order; none is checked, so a null passed in stays null.
     */
    public ViewPagerVideoBinding(ConstraintLayout root, ImageView btnLikeIt, ImageView btnList,
                                 TextView btnWatchAll, FrameLayout flContainer, LinearLayout llWatchAll,
                                 LottieAnimationView lottieFinger) {
        this.root = root;
        this.btnLikeIt = btnLikeIt;
        this.btnList = btnList;
        this.btnWatchAll = btnWatchAll;
        this.flContainer = flContainer;
        this.llWatchAll = llWatchAll;
        this.lottieFinger = lottieFinger;
    }

    /** The collect button, under the names the page's handlers use. */
    public ImageView getCollectView() {
        // Returns btnLikeIt itself, so changes made through either name show on one view.
        return btnLikeIt;
    }

    /**
     * Same as getCollectView; both return btnLikeIt.
     */
    public ImageView getCollectButton() {
        return btnLikeIt;
    }

    @Override
    public View getRoot() {
        // Returns root, the first constructor argument.
        return root;
    }
}
