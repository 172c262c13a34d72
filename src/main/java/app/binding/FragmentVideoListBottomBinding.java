/*
 * Plain holder for the episode chooser's views, which the constructor stores as given.
 */
package app.binding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

/** fragment_video_list_bottom: the episode chooser's cover, texts, page tabs and pages. */
public final class FragmentVideoListBottomBinding implements ViewBinding {
    public final LinearLayout root;
    public final ImageView ivImage;
    /**
     * tabLayout and viewPager are only held here; this class does not link them.
     */
    public final TabLayout tabLayout;
    public final TextView tvDes;
    public final TextView tvTitle;
    public final ViewPager2 viewPager;

    public FragmentVideoListBottomBinding(LinearLayout root, ImageView ivImage, TabLayout tabLayout,
                                          TextView tvDes, TextView tvTitle, ViewPager2 viewPager) {
        this.root = root;
        this.ivImage = ivImage;
        this.tabLayout = tabLayout;
        this.tvDes = tvDes;
        this.tvTitle = tvTitle;
        this.viewPager = viewPager;
    }

    /**
     * getRoot is narrowed to LinearLayout, so callers get the root's own type without a cast.
     */
    @Override
    public LinearLayout getRoot() {
        return root;
    }
}
