/*
 * Plain holder for this detail screen's views. The constructor stores the six views as given, and
 * getButtonCollect returns btnLikeIt under another name. Nothing is inflated or looked up here.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.drake.statelayout.StateLayout;

/**
 * activity_jo_video_detail: the page container in its state layout and the collect and episode
 * buttons. VideoJOWODetailActivity.createBinding looks the views up and passes them in.
 */
public final class VideoJowoDetailBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final Button btnHaha;
    public final ImageView btnLikeIt;
    public final ImageView btnList;
    public final FrameLayout containerFg;
    public final StateLayout stateLayout;

    /**
     * Views are kept as passed with no checks, so a null passed in stays null.
     */
    public VideoJowoDetailBinding(ConstraintLayout root, Button btnHaha, ImageView btnLikeIt,
                                  ImageView btnList, FrameLayout containerFg, StateLayout stateLayout) {
        this.root = root;
        this.btnHaha = btnHaha;
        this.btnLikeIt = btnLikeIt;
        this.btnList = btnList;
        this.containerFg = containerFg;
        this.stateLayout = stateLayout;
    }

    /** The collect button, under the name the handlers use. */
    public ImageView getButtonCollect() {
        // The same reference as btnLikeIt, so a state set through either name shows on one button.
        return btnLikeIt;
    }

    @Override
    public View getRoot() {
        // Returns root, the first constructor argument.
        return root;
    }
}
