// Stand-in for the AppLovin MAX SDK (com.applovin:applovin-sdk), written for this app from its callers:
// no ad network can be reached here, so ads load, show and pay on the main looper.
package com.applovin.impl.mediation;

import android.os.Handler;
import android.os.Looper;

import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;

/**
 * Loads and shows one full-screen ad unit. Every event is posted to the main looper and goes to
 * the listener set when it runs, as with MAX.
 */
public final class FullscreenAdEngine {
    static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final String adUnitId;
    private final MaxAdFormat format;
    private MaxAdListener listener;
    private MaxAdRevenueListener revenueListener;
    private MediatedAd loaded;
    private boolean loading;
    private boolean destroyed;

    public FullscreenAdEngine(String adUnitId, MaxAdFormat format) {
        this.adUnitId = adUnitId;
        this.format = format;
    }

    public void setListener(MaxAdListener listener) {
        this.listener = listener;
    }

    public void setRevenueListener(MaxAdRevenueListener revenueListener) {
        this.revenueListener = revenueListener;
    }

    public boolean isReady() {
        return loaded != null && !destroyed;
    }

    /** A load while one is under way, or of a ready or destroyed ad, does nothing. */
    public void loadAd() {
        if (destroyed || loading || loaded != null) {
            return;
        }
        loading = true;
        MAIN.post(() -> {
            loading = false;
            if (destroyed) {
                return;
            }
            loaded = new MediatedAd(adUnitId, format, null);
            if (listener != null) {
                listener.onAdLoaded(loaded);
            }
        });
    }

    /** Displays the loaded ad: displayed, revenue paid, the reward for a rewarded ad, hidden. */
    public void showAd(String placement) {
        final MediatedAd ad = loaded;
        if (ad == null || destroyed) {
            final MediatedAd failed = new MediatedAd(adUnitId, format, null);
            MAIN.post(() -> {
                if (listener != null) {
                    listener.onAdDisplayFailed(failed, new MediationError(MediationError.AD_NOT_READY, "Attempting to show ad that is not ready"));
                }
            });
            return;
        }
        loaded = null;
        ad.setPlacement(placement);
        // All the show events are queued at once, so onAdHidden follows onAdDisplayed without the
        // user closing anything and onAdClicked is never called, unlike MAX, which calls
        // onAdHidden only when the ad is dismissed.
        MAIN.post(() -> {
            if (listener != null) {
                listener.onAdDisplayed(ad);
            }
        });
        MAIN.post(() -> {
            if (revenueListener != null) {
                revenueListener.onAdRevenuePaid(ad);
            }
        });
        if (format == MaxAdFormat.REWARDED) {
            MAIN.post(() -> {
                if (listener instanceof MaxRewardedAdListener) {
                    ((MaxRewardedAdListener) listener).onUserRewarded(ad, new Reward());
                }
            });
        }
        MAIN.post(() -> {
            if (listener != null) {
                listener.onAdHidden(ad);
            }
        });
    }

    public void destroy() {
        destroyed = true;
        loaded = null;
        listener = null;
        revenueListener = null;
    }

    /** MAX's reward when the ad unit names none: empty label, amount 0. */
    private static final class Reward implements MaxReward {
        @Override
        public String getLabel() {
            return "";
        }

        @Override
        public int getAmount() {
            return 0;
        }
    }
}
