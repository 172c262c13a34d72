/*
 * Plain holder for the video detail screen's views; the caller passes every view to the
 * constructor. Besides the fields, three getters hand out the same views under other names: the
 * like-it image as the collect button, the resolution image as the popup anchor, and the countdown
 * animation as the Lottie view. Nothing is inflated or looked up here.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.drake.statelayout.StateLayout;
import com.tv.reelrocket.weight.CircularProgressBar;
import com.tv.reelrocket.weight.autosize.AutofitTextView;

/**
 * activity_video_detail: the player container in its state layout, the side buttons and the timed
 * reward views. VideoDetailActivity.createBinding looks the views up and passes them in.
 */
public final class DetailPageBinding implements ViewBinding {
    public final ConstraintLayout root;
    /**
     * The same view that getCollectButton returns.
     */
    public final ImageView btnLikeIt;
    public final ImageView btnList;
    /**
     * The same view that getResolutionAnchor returns.
     */
    public final ImageView btnResolution;
    public final CircularProgressBar circularProgressBar;
    /**
     * The same view that getLottieView returns.
     */
    public final LottieAnimationView countDownReward;
    public final FrameLayout flContainer;
    public final Group groupBtn;
    public final Button haha;
    public final ImageView ivAd;
    public final ImageView ivQianDaiTips;
    public final StateLayout stateLayout;
    public final TextView tvQianDaiTips;
    public final AutofitTextView tvResolution;

    /**
     * Every view is stored as given, in the order listed; nothing is checked, so a null passed in
     * stays null.
     */
    public DetailPageBinding(ConstraintLayout root, ImageView btnLikeIt, ImageView btnList,
                             ImageView btnResolution, CircularProgressBar circularProgressBar,
                             LottieAnimationView countDownReward, FrameLayout flContainer, Group groupBtn,
                             Button haha, ImageView ivAd, ImageView ivQianDaiTips, StateLayout stateLayout,
                             TextView tvQianDaiTips, AutofitTextView tvResolution) {
        this.root = root;
        this.btnLikeIt = btnLikeIt;
        this.btnList = btnList;
        this.btnResolution = btnResolution;
        this.circularProgressBar = circularProgressBar;
        this.countDownReward = countDownReward;
        this.flContainer = flContainer;
        this.groupBtn = groupBtn;
        this.haha = haha;
        this.ivAd = ivAd;
        this.ivQianDaiTips = ivQianDaiTips;
        this.stateLayout = stateLayout;
        this.tvQianDaiTips = tvQianDaiTips;
        this.tvResolution = tvResolution;
    }

    /** The collect ("my list") button, under the name the handlers use. */
    public ImageView getCollectButton() {
        // Returns the btnLikeIt reference itself, so changes made through either name show on one
        // view.
        return btnLikeIt;
    }

    /** The resolution button the resolution popup is placed against. */
    public ImageView getResolutionAnchor() {
        return btnResolution;
    }

    /** The timed-reward animation. */
    public LottieAnimationView getLottieView() {
        return countDownReward;
    }

    @Override
    public View getRoot() {
        // Returns root, the first constructor argument.
        return root;
    }
}
