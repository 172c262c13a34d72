/*
 * Screen that shows two ReelsFragment pages in a ViewPager2 under a TabLayout, with a back icon
 * that closes the activity. The binding is built by hand from activity_my_reeels, checking each
 * required view in turn and throwing with the name of the first missing one. initView then wires
 * the back button, sets the pager's paging behaviour, builds the two fragments with different
 * reelsType arguments and links tabs to pages through a TabLayoutMediator.
 */
package com.tv.reelrocket.ui.me.myVideoRecord;

import androidx.viewbinding.ViewBindings;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.tv.reelrocket.R;
import com.tv.reelrocket.ui.base.BaseActivity;

import reels.ReelsFragment;

import java.util.ArrayList;

import androidx.viewbinding.ViewBinding;

import app.api.ShortPlayPagerAdapter;

import app.bridge.DispatchAdapter;

import app.binding.TabPagerWithImageBinding;

import java.util.Arrays;

public final class MyReelsActivity extends BaseActivity<TabPagerWithImageBinding> {
    public static final int DEFAULT_INDEX = 0;

    @Override
    public final ViewBinding createInstance() {
        View view = getLayoutInflater().inflate(R.layout.activity_my_reeels, null, false);
        int id = R.id.ivBack;
        ImageView ivBack = (ImageView) ViewBindings.findChildViewById(view, id);
        if (ivBack != null) {
            id = R.id.tabLayout;
            TabLayout tabLayout = (TabLayout) ViewBindings.findChildViewById(view, id);
            if (tabLayout != null) {
                id = R.id.tvTitle;
                // tvTitle must exist but is not kept in the binding.
                if ((TextView) ViewBindings.findChildViewById(view, id) != null) {
                    id = R.id.viewPager;
                    ViewPager2 viewPager = (ViewPager2) ViewBindings.findChildViewById(view, id);
                    if (viewPager != null) {
                        return new TabPagerWithImageBinding((ConstraintLayout) view, ivBack, tabLayout, viewPager);
                    }
                }
            }
        }
        // id holds the id of the first lookup that returned null.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void initData() {}

    @Override
    public final void initListeners() {}

    /**
     * Swiping is disabled, so pages change only through the tabs or code; an offscreen limit of 4
     * exceeds the two pages, so both stay created; a null tint draws tab icons in their own
     * colors.
     */
    @Override
    public final void initView() {
        ((TabPagerWithImageBinding)getBinding()).ivBack.setOnClickListener(
                v -> finish()
        );
        ((TabPagerWithImageBinding)getBinding()).viewPager.setUserInputEnabled(false);

        ((TabPagerWithImageBinding)getBinding()).viewPager.setOffscreenPageLimit(4);
        ((TabPagerWithImageBinding)getBinding()).tabLayout.setTabIconTint(null);

        // Two pages, reelsType 1 for the first tab and 2 for the second; each fragment gets its
        // own Bundle, so the arguments are not shared.
        Fragment[] fragments = new Fragment[2];
        int defaultType = ReelsFragment.DEFAULT_TYPE;
        Bundle bundle = new Bundle();
        bundle.putInt("reelsType", 1);
        Fragment fragment = new ReelsFragment();
        fragment.setArguments(bundle);
        fragments[0] = fragment;
        Bundle bundle1 = new Bundle();
        bundle1.putInt("reelsType", 2);
        Fragment fragment1 = new ReelsFragment();
        fragment1.setArguments(bundle1);
        fragments[1] = fragment1;
        // The Arrays.asList view is copied into an ArrayList; the adapter receives that list, this
        // activity and DEFAULT_INDEX.
        ArrayList list = new ArrayList<>(Arrays.asList(fragments));
        ((TabPagerWithImageBinding)getBinding()).viewPager.setAdapter(new ShortPlayPagerAdapter(list, this, DEFAULT_INDEX));

        // autoRefresh is false, so tabs are not rebuilt when the adapter's data changes;
        // DispatchAdapter with code 19 supplies each tab's configuration.
        TabLayoutMediator tabLayoutMediator = new TabLayoutMediator(
                ((TabPagerWithImageBinding)getBinding()).tabLayout,
                ((TabPagerWithImageBinding)getBinding()).viewPager, false,
                new DispatchAdapter(this, 19)
        );
        // attach must come after setAdapter, since TabLayoutMediator throws IllegalStateException
        // when the ViewPager2 has no adapter.
        tabLayoutMediator.attach();
    }
}
