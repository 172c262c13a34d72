/*
 * Holds a ConstraintLayout root with a TabLayout, a FrameLayout and a ViewPager2, and hands back
 * the root from getRoot(). Without a bind method, the caller must find the views and pass them in;
 * the constructor assigns them to final fields as given, including nulls.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import androidx.viewbinding.ViewBinding;

public final class TabPagerBinding implements ViewBinding {
    public final ConstraintLayout root;

    public final TabLayout tabLayout;

    public final FrameLayout frame;

    public final ViewPager2 pager;

    public TabPagerBinding(ConstraintLayout rootView, TabLayout tabLayout, FrameLayout frame,
                           ViewPager2 pager) {
        this.root = rootView;
        this.tabLayout = tabLayout;
        this.frame = frame;
        this.pager = pager;
    }

    @Override
    public final View getRoot() {
        return root;
    }

}
