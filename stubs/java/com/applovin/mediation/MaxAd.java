// Stand-in for the AppLovin MAX SDK (com.applovin:applovin-sdk), written for this app from its callers:
// no ad network can be reached here, so ads load, show and pay on the main looper.
package com.applovin.mediation;

import com.applovin.mediation.nativeAds.MaxNativeAd;

/** A loaded ad. */
public interface MaxAd {
    /**
     * MAX's MaxAd also has getters such as getCreativeId, absent here.
     */
    String getAdUnitId();

    MaxAdFormat getFormat();

    String getNetworkName();

    String getPlacement();

    /** Revenue of one impression, in USD. */
    double getRevenue();

    String getRevenuePrecision();

    /** The native content of a native ad, null for other formats. */
    MaxNativeAd getNativeAd();
}
