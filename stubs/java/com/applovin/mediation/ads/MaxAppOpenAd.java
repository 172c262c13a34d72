// Stand-in for the AppLovin MAX SDK (com.applovin:applovin-sdk), written for this app from its callers:
// no ad network can be reached here, so ads load, show and pay on the main looper.
package com.applovin.mediation.ads;

import android.content.Context;

import com.applovin.impl.mediation.FullscreenAdEngine;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdRevenueListener;

/** An app-open ad of one ad unit. */
public class MaxAppOpenAd {
    private final String adUnitId;
    private final FullscreenAdEngine engine;

    public MaxAppOpenAd(String adUnitId, Context context) {
        this.adUnitId = adUnitId;
        this.engine = new FullscreenAdEngine(adUnitId, MaxAdFormat.APP_OPEN);
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setListener(MaxAdListener listener) {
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

    public void showAd() {
        // MAX also has showAd(String placement); only this overload exists here, so the placement
        // always stays null.
        engine.showAd(null);
    }

    public void destroy() {
        engine.destroy();
    }
}
