/*
 * Holds the tab layout it is built with and a public boolean flag that starts out false.
 */
package app.tabs;

import androidx.viewpager.widget.e_2;

import com.google.android.material.tabs.TabLayout;

public final class TabSelectionListener implements e_2 {
    public boolean selectionPending;
    public final TabLayout tabLayout;
    public TabSelectionListener(TabLayout tabLayout) {
        this.tabLayout = tabLayout;
    }
}
