// Stand-in for the AppLovin MAX SDK (com.applovin:applovin-sdk), written for this app from its callers:
// no ad network can be reached here, so ads load, show and pay on the main looper.
package com.applovin.impl.mediation;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.nativeAds.MaxNativeAd;

/** One ad served for an ad unit; its revenue is fixed per ad unit. */
public final class MediatedAd implements MaxAd {
    private final String adUnitId;
    private final MaxAdFormat format;
    private final MaxNativeAd nativeAd;
    private final double revenue;
    private String placement;

    public MediatedAd(String adUnitId, MaxAdFormat format, MaxNativeAd nativeAd) {
        this.adUnitId = adUnitId;
        this.format = format;
        this.nativeAd = nativeAd;
        // Between 0.0010 and 0.0099 USD, so units of one format pay differently.
        this.revenue = (Math.abs(adUnitId.hashCode()) % 90 + 10) / 10000.0;
    }

    public void setPlacement(String placement) {
        this.placement = placement;
    }

    @Override
    public String getAdUnitId() {
        return adUnitId;
    }

    @Override
    public MaxAdFormat getFormat() {
        return format;
    }

    @Override
    public String getNetworkName() {
        // Always "AppLovin" here, unlike MAX, which names the network that served the ad.
        return "AppLovin";
    }

    @Override
    public String getPlacement() {
        return placement;
    }

    @Override
    public double getRevenue() {
        return revenue;
    }

    @Override
    public String getRevenuePrecision() {
        // Fixed here, unlike MAX, which gives "exact", "estimated", "publisher_defined" or
        // "undefined" by network.
        return "estimated";
    }

    @Override
    public MaxNativeAd getNativeAd() {
        return nativeAd;
    }

    @Override
    public String toString() {
        return "MaxAd{adUnitId=" + adUnitId + ", format=" + format.getLabel() + ", revenue=" + revenue + "}";
    }
}
