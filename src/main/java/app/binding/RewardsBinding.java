/*
 * Plain holder for the rewards page views. The constructor takes ten views and fills three more
 * fields by copying references, so each alias is the same view as its source. Updating text or
 * listeners through either name acts on one view.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

/**
 * The rewards page (fragment_rewards). RewardsFragment looks the views up and passes them in; the
 * root is also the swipe layout. Callers read swipe as refreshLayout, tvCoins as tvPoints and
 * tvSignedDays as signTitle.
 */
public final class RewardsBinding implements ViewBinding {
    /**
     * getRoot returns rootView, while refreshLayout follows swipe, so the two are one layout only
     * if the caller passes the same view for both.
     */
    public final SwipeRefreshLayout rootView;

    public final TextView alreadyCheckIn;

    public final FrameLayout btnCheckIn;

    public final FrameLayout flCheckIn;

    public final RecyclerView recycler;

    public final RecyclerView recyclerSign;

    public final SwipeRefreshLayout swipe;

    public final SwipeRefreshLayout refreshLayout;

    public final TextView tvCheckIn;

    public final TextView tvCoins;

    public final TextView tvPoints;

    public final TextView tvSignedDays;

    public final TextView signTitle;

    public RewardsBinding(SwipeRefreshLayout rootView, TextView alreadyCheckIn, FrameLayout btnCheckIn,
            FrameLayout flCheckIn, RecyclerView recycler, RecyclerView recyclerSign, SwipeRefreshLayout swipe,
            TextView tvCheckIn, TextView tvCoins, TextView tvSignedDays) {
        this.rootView = rootView;
        this.alreadyCheckIn = alreadyCheckIn;
        this.btnCheckIn = btnCheckIn;
        this.flCheckIn = flCheckIn;
        this.recycler = recycler;
        this.recyclerSign = recyclerSign;
        this.swipe = swipe;
        // Copied from swipe; it has no parameter of its own.
        this.refreshLayout = swipe;
        this.tvCheckIn = tvCheckIn;
        this.tvCoins = tvCoins;
        // Copied from tvCoins, so a points update through either name shows on one view.
        this.tvPoints = tvCoins;
        this.tvSignedDays = tvSignedDays;
        // Copied from tvSignedDays, so both names refer to the same text view.
        this.signTitle = tvSignedDays;
    }

    @Override
    public SwipeRefreshLayout getRoot() {
        // The return type is narrowed to SwipeRefreshLayout, so callers can use refresh methods on
        // the root without a cast.
        return rootView;
    }
}
