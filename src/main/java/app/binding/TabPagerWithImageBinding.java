/*
 * Holds a ConstraintLayout root, an image, a TabLayout and a ViewPager2, with getRoot() returning
 * the root. There is no bind method, so the caller finds and passes the views. The constructor
 * also stores each child under a second name, ivBack, tabLayout and viewPager, each pointing to
 * the same object.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import androidx.viewbinding.ViewBinding;

public final class TabPagerWithImageBinding implements ViewBinding {
    public final ConstraintLayout root;

    public final ImageView image;

    public final TabLayout tabs;

    public final ViewPager2 pager;
    // Names the screens read for the fields above.
    public final ImageView ivBack;
    public final TabLayout tabLayout;
    public final ViewPager2 viewPager;

    public TabPagerWithImageBinding(ConstraintLayout rootView, ImageView image, TabLayout tabs,
                                    ViewPager2 pager) {
        this.root = rootView;
        this.image = image;
        this.tabs = tabs;
        this.pager = pager;
        this.ivBack = this.image;
        this.tabLayout = this.tabs;
        this.viewPager = this.pager;
    }

    @Override
    public final View getRoot() {
        return root;
    }

}
