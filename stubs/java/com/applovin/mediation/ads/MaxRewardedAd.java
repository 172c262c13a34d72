// Stand-in for the AppLovin MAX SDK (com.applovin:applovin-sdk), written for this app from its callers:
// no ad network can be reached here, so ads load, show and pay on the main looper.
package com.applovin.mediation.ads;

import android.app.Activity;
import android.content.Context;

import com.applovin.impl.mediation.FullscreenAdEngine;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxRewardedAdListener;

import java.util.HashMap;
import java.util.Map;

/** One rewarded ad per ad unit, as MAX keeps it. */
public class MaxRewardedAd {
    private static final Map<String, MaxRewardedAd> INSTANCES = new HashMap<>();

    private final String adUnitId;
    private final FullscreenAdEngine engine;

    private MaxRewardedAd(String adUnitId) {
        this.adUnitId = adUnitId;
        this.engine = new FullscreenAdEngine(adUnitId, MaxAdFormat.REWARDED);
    }

    public static MaxRewardedAd getInstance(String adUnitId, Context context) {
        synchronized (INSTANCES) {
            MaxRewardedAd ad = INSTANCES.get(adUnitId);
            if (ad == null) {
                ad = new MaxRewardedAd(adUnitId);
                INSTANCES.put(adUnitId, ad);
            }
            return ad;
        }
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setListener(MaxRewardedAdListener listener) {
        engine.setListener(listener);
    }

    public void setRevenueListener(MaxAdRevenueListener listener) {
        engine.setRevenueListener(listener);
    }

    public void loadAd() {
        engine.loadAd();
    }

    public boolean isReady() {
        return engine.isReady();
    }

    public void showAd(Activity activity) {
        // The activity is ignored and nothing is drawn, unlike MAX, which shows the rewarded ad
        // over the activity passed.
        engine.showAd(null);
    }

    /** After destroy the next getInstance for this ad unit makes a new ad. */
    public void destroy() {
        synchronized (INSTANCES) {
            if (INSTANCES.get(adUnitId) == this) {
                INSTANCES.remove(adUnitId);
            }
        }
        engine.destroy();
    }
}
