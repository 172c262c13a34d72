/*
 * Plain holder for the full-screen native ad list's views, stored as the constructor receives
 * them.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/** activity_native_list: FullScreenNativeAd's list of native ads with its countdowns and close button. */
public final class FullScreenAdBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final ImageView ivClose;
    public final RecyclerView recyclerAdView;
    /**
     * tvCountdownInst is reachable only through its field; getTvCountdown returns
     * tvCountdownReward.
     */
    public final TextView tvCountdownInst;
    public final TextView tvCountdownReward;

    public FullScreenAdBinding(LinearLayout rootView, ImageView ivClose, RecyclerView recyclerAdView,
            TextView tvCountdownInst, TextView tvCountdownReward) {
        this.rootView = rootView;
        this.ivClose = ivClose;
        this.recyclerAdView = recyclerAdView;
        this.tvCountdownInst = tvCountdownInst;
        this.tvCountdownReward = tvCountdownReward;
    }

    /** The rewarded countdown, under the name AdCountdownTimer uses. */
    public TextView getTvCountdown() {
        // Returns the same reference as tvCountdownReward, so text set through either name shows
        // on one view.
        return tvCountdownReward;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
