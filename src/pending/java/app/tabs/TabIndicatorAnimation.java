/*
 * Positions a tab indicator drawable while the selection moves between two tabs, driven by a
 * progress fraction from 0 to 1. The type chosen at construction picks the style: 0 moves the left
 * and right edges along separate sine and cosine curves, and any other value snaps the bounds to
 * one tab while fading the alpha. Only the horizontal bounds and the alpha change; top and bottom
 * are copied from the drawable's current bounds.
 */
package app.tabs;

import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.a_2;

public final class TabIndicatorAnimation extends a_2 {

    @Override
    public final void b(TabLayout tabLayout, View startTab, View endTab, float fraction, Drawable indicator) {
        switch (type) {
            case 0:
                RectF startIndicator = a_2.a(tabLayout, startTab);
                RectF endIndicator = a_2.a(tabLayout, endTab);
                // When moving right, the right edge follows the sine, which leads, and the left
                // edge follows 1 - cos, which lags; when moving left they swap. At fraction 0.5
                // the two give about 0.707 and 0.293.
                float left = startIndicator.left < endIndicator.left
                        ? (float) (1 - Math.cos(Math.PI * fraction / 2))
                        : (float) Math.sin(Math.PI * fraction / 2);
                float right = startIndicator.left < endIndicator.left
                        ? (float) Math.sin(Math.PI * fraction / 2)
                        : (float) (1 - Math.cos(Math.PI * fraction / 2));
                indicator.setBounds(
                        // Animate the left and right sides of the indicator at different rates (via
                        // a sine and cosine function), so that there is a small period in the middle
                        // of the animation where the indicator is stretched to cover both tab items.
                        a7.a_2.b(left, (int) startIndicator.left, (int) endIndicator.left),
                        indicator.getBounds().top,
                        a7.a_2.b(right, (int) startIndicator.right, (int) endIndicator.right),

                        indicator.getBounds().bottom);
                break;
            default:
                // At the halfway point the indicator jumps from the start tab to the end tab.
                RectF rect = a_2.a(tabLayout, fraction < 0.5f ? startTab : endTab);
                float alpha = fraction < 0.5f
                        ? a7.a_2.a(1f, 0f, 0f, 0.5f, fraction)
                        : a7.a_2.a(0f, 1f, 0.5f, 1f, fraction);
                indicator.setBounds(
                        (int) rect.left,
                        indicator.getBounds().top,
                        (int) rect.right,
                        indicator.getBounds().bottom);
                // setAlpha takes 0 to 255, so the float alpha is scaled by 255 and truncated.
                indicator.setAlpha((int) (alpha * 255f));
                break;
        }

    }

    public final int type;


    public TabIndicatorAnimation(int type) {
        super();
        this.type = type;
    }

}
