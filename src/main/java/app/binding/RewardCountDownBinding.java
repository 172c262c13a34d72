/*
 * Plain holder for the reward countdown views; the root passed in is the RewardCountDownView
 * itself. Several names refer to one view: ivBg is the tip image and ivGif is the tip text. The
 * getters return the progress bar, animation, reward icon, tip image and tip text under other
 * names.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.tv.reelrocket.weight.CircularProgressBar;

/** layout_reward_count_down, merged into a RewardCountDownView, which is the root. */
public final class RewardCountDownBinding implements ViewBinding {
    public final View root;
    public final CircularProgressBar circularProgressBar;
    public final LottieAnimationView countDownReward;
    public final ImageView ivAd;
    public final ImageView ivQianDaiTips;
    public final TextView tvQianDaiTips;
    /** The names the completion runnable (TaskRunnable kind 7) hides the tip under: its icon and text. */
    public final View ivBg, ivGif;

    public RewardCountDownBinding(View root, CircularProgressBar circularProgressBar,
                                  LottieAnimationView countDownReward, ImageView ivAd,
                                  ImageView ivQianDaiTips, TextView tvQianDaiTips) {
        this.root = root;
        this.circularProgressBar = circularProgressBar;
        this.countDownReward = countDownReward;
        this.ivAd = ivAd;
        this.ivQianDaiTips = ivQianDaiTips;
        this.tvQianDaiTips = tvQianDaiTips;
        // ivBg and ivGif are typed View so they can hold both the ImageView and the TextView; they
        // are aliases, not extra views.
        this.ivBg = ivQianDaiTips;
        // So hiding ivGif hides tvQianDaiTips, and hiding ivBg hides ivQianDaiTips.
        this.ivGif = tvQianDaiTips;
    }

    /** The names the countdown callbacks use for the same views. */
    public CircularProgressBar getProgressBar() {
        return circularProgressBar;
    }

    public LottieAnimationView getLottieView() {
        return countDownReward;
    }

    public ImageView getRewardIcon() {
        return ivAd;
    }

    /**
     * getRewardTip returns the same ImageView as ivBg, and getRewardCount the same TextView as
     * ivGif.
     */
    public ImageView getRewardTip() {
        return ivQianDaiTips;
    }

    public TextView getRewardCount() {
        return tvQianDaiTips;
    }

    @Override
    public View getRoot() {
        // Returns root, the view the layout was merged into.
        return root;
    }
}
