/*
 * Holds four string event names in public static fields; they are not final, so any code can
 * reassign them.
 */
package com.tv.reelrocket.bi;

import androidx.annotation.Keep;

@Keep
public class AFEventName {
    public static String AD_IMP = "displayed";
    public static String AD_REVENUE_FIVE_THOUSANDTHS = "revenue0.005";
    public static String AD_REVENUE_SIX_AND_FIVE_THOUSANDTHS = "revenue0.0065";
    public static String AD_REVENUE_SIX_THOUSANDTHS = "revenue0.006";
}
