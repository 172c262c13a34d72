/*
 * Converts dp to pixels, rounding to the nearest whole pixel. For example, 44 dp at density 2.75
 * gives 121 px.
 */
package com.bytedance.sdk.shortplay.internal;

import android.content.Context;

public final class DimenUtils {
    /** dp to pixels on the context's display. */
    public static int toPx(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
