// Stand-in for the AppLovin MAX SDK (com.applovin:applovin-sdk), written for this app from its callers:
// no ad network can be reached here, so ads load, show and pay on the main looper.
package com.applovin.mediation.nativeAds;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.applovin.impl.mediation.MediatedAd;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdRevenueListener;

/** Loads native ads of one ad unit and renders them into views. */
public class MaxNativeAdLoader {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final String adUnitId;
    private MaxNativeAdListener listener;
    private MaxAdRevenueListener revenueListener;
    private boolean destroyed;

    public MaxNativeAdLoader(String adUnitId, Context context) {
        this.adUnitId = adUnitId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setNativeAdListener(MaxNativeAdListener listener) {
        this.listener = listener;
    }

    public void setRevenueListener(MaxAdRevenueListener listener) {
        this.revenueListener = listener;
    }

    /** Posts onNativeAdLoaded with no view: the app renders the ad into its own view. */
    public void loadAd() {
        if (destroyed) {
            return;
        }
        // Every load succeeds here with one fixed made-up ad, and no request is made, so
        // onNativeAdLoadFailed is never called; the real MAX SDK requests an ad over the network
        // and reports a failure when none is served.
        MAIN.post(() -> {
            if (destroyed) {
                return;
            }
            MediatedAd ad = new MediatedAd(adUnitId, MaxAdFormat.NATIVE,
                    new MaxNativeAd("Sponsored", "An ad served for " + adUnitId, "AppLovin", "Open"));
            if (listener != null) {
                listener.onNativeAdLoaded(null, ad);
            }
        });
    }

    /**
     * Fills the view's bound text views from the ad, reports the impression's revenue and makes a
     * tap on the view a click. False when the ad has no native content.
     */
    public boolean render(MaxNativeAdView view, MaxAd ad) {
        if (view == null || ad == null || ad.getNativeAd() == null) {
            return false;
        }
        MaxNativeAd content = ad.getNativeAd();
        if (view.getTitleTextView() != null) {
            view.getTitleTextView().setText(content.getTitle());
        }
        if (view.getBodyTextView() != null) {
            view.getBodyTextView().setText(content.getBody());
        }
        if (view.getAdvertiserTextView() != null) {
            view.getAdvertiserTextView().setText(content.getAdvertiser());
        }
        if (view.getCallToActionButton() != null) {
            view.getCallToActionButton().setText(content.getCallToAction());
        }
        view.setOnClickListener(v -> {
            if (listener != null) {
                listener.onNativeAdClicked(ad);
            }
        });
        MAIN.post(() -> {
            if (revenueListener != null) {
                revenueListener.onAdRevenuePaid(ad);
            }
        });
        return true;
    }

    /**
     * Empty here; in the real SDK this releases the given ad's resources.
     */
    public void destroy(MaxAd ad) {
        // Nothing is held per ad.
    }

    public void destroy() {
        destroyed = true;
        listener = null;
        revenueListener = null;
    }
}
