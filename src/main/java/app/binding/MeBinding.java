/*
 * Plain holder for the Me tab's views, where each field gets the view passed for it. Two fields
 * are aliases filled in the constructor: refreshLayout refers to the swipeRefresh view and
 * coinCount to tvCoins. Code using either name of a pair acts on one view.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

/**
 * The Me tab (fragment_me). Plain holder: MeFragment looks the views up and passes them in.
 * refreshLayout and coinCount are the names other versions of the tab read for swipeRefresh and
 * tvCoins.
 */
public final class MeBinding implements ViewBinding {
    /**
     * root and swipeRefresh are separate parameters, so they are one view only if the caller
     * passes the same layout twice; getRoot returns root.
     */
    public final SwipeRefreshLayout root;
    public final RelativeLayout btnFeedBack;
    public final RelativeLayout btnLanguage;
    public final RelativeLayout btnMyReels;
    public final RelativeLayout btnSettings;
    public final TextView btnSignIn;
    public final View feedbackDot;
    public final ImageView ivAvatar;
    public final SwipeRefreshLayout swipeRefresh;
    /**
     * Assigned from swipeRefresh; it has no parameter of its own, so it can never differ from
     * swipeRefresh.
     */
    public final SwipeRefreshLayout refreshLayout;
    public final TextView tvCoins;
    /**
     * Assigned from tvCoins, so setting text through either name changes the same view.
     */
    public final TextView coinCount;
    public final TextView tvName;
    public final TextView tvUserId;
    public final View viewCoinsBg;

    /**
     * Takes thirteen views and stores each as given, with no null checks.
     */
    public MeBinding(SwipeRefreshLayout root, RelativeLayout btnFeedBack, RelativeLayout btnLanguage,
                     RelativeLayout btnMyReels, RelativeLayout btnSettings, TextView btnSignIn, View feedbackDot,
                     ImageView ivAvatar, SwipeRefreshLayout swipeRefresh, TextView tvCoins, TextView tvName,
                     TextView tvUserId, View viewCoinsBg) {
        this.root = root;
        this.btnFeedBack = btnFeedBack;
        this.btnLanguage = btnLanguage;
        this.btnMyReels = btnMyReels;
        this.btnSettings = btnSettings;
        this.btnSignIn = btnSignIn;
        this.feedbackDot = feedbackDot;
        this.ivAvatar = ivAvatar;
        this.swipeRefresh = swipeRefresh;
        this.refreshLayout = swipeRefresh;
        this.tvCoins = tvCoins;
        this.coinCount = tvCoins;
        this.tvName = tvName;
        this.tvUserId = tvUserId;
        this.viewCoinsBg = viewCoinsBg;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
