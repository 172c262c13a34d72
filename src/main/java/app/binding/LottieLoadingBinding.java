/*
 * Groups a ConstraintLayout root with a LottieAnimationView and a ProgressBar, and returns the
 * root from getRoot(). No bind method exists here, so the caller supplies all three views to the
 * constructor, which keeps them as given with no null checks.
 */
package app.binding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;

import androidx.viewbinding.ViewBinding;

public final class LottieLoadingBinding implements ViewBinding {
    public final ConstraintLayout root;

    public final LottieAnimationView animation;

    public final ProgressBar progress;

    public LottieLoadingBinding(ConstraintLayout rootView, LottieAnimationView animation,
                                ProgressBar progress) {
        this.root = rootView;
        this.animation = animation;
        this.progress = progress;
    }

    @Override
    public final View getRoot() {
        return root;
    }

}
