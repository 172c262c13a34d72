/*
 * Wraps one MAX rewarded ad. load takes the rewarded instance for the ad unit id, attaches load
 * and revenue listeners, posts the timeout and starts the request. show replaces the listener with
 * RewardAdListener, which carries dialogPrompt and the optional reward callback, then shows the ad
 * on the activity. destroy cancels pending timeouts and releases the ad.
 */
package com.shortlive.ads.max

import ad.callback.RewardAdListener
import ad.callback.RewardedAdListener
import ad.parser.AdInfoParser
import ad.scene.AdLoadCallback
import ad.scene.AdUnit
import ad.scene.FullscreenCallback
import ad.scene.RewardCallback
import ads.RewardAd
import android.app.Activity
import app.lifecycle.AppState
import com.applovin.mediation.ads.MaxRewardedAd

/**
 * A MAX rewarded ad of one ad unit. RewardedAdListener hears the load, RewardAdListener the show;
 * revenue is reported as MAX pays it.
 */
class MaxShortRewardAd(adUnit: AdUnit) : RewardAd(adUnit) {
    var srcAd: MaxRewardedAd? = null

    override fun isReady(): Boolean = srcAd?.isReady == true

    override fun load(callback: AdLoadCallback, timeout: Long) {
        log("load, timeout = $timeout")
        isTimeout = false
        // MaxRewardedAd.getInstance returns the instance MAX keeps for this ad unit id, so
        // listeners set here replace any set earlier on that id.
        val ad = MaxRewardedAd.getInstance(adUnit.id, AppState.appContext)
        srcAd = ad
        ad.setListener(RewardedAdListener(this, System.currentTimeMillis(), callback))
        ad.setRevenueListener { maxAd -> AppState.adLoader?.reportRevenue(adUnit, scenesId, AdInfoParser.parse(maxAd)) }
        // After timeout ms this reports -1 "timeout" and tells the callback false.
        timeoutHandler.postDelayed({ onLoadTimeout(this, callback) }, timeout)
        ad.loadAd()
    }

    override fun show(activity: Activity, dialogPrompt: Boolean, callback: FullscreenCallback, rewardCallback: RewardCallback?) {
        log("show")
        addFullscreenDisplayCallback(callback)
        // With no ad, the callback added above hears "not loaded" and no listener is replaced.
        val ad = srcAd ?: return callbackShowFailed("not loaded")
        // rewardCallback may be null and is passed as is.
        ad.setListener(RewardAdListener(this, dialogPrompt, rewardCallback))
        ad.showAd(activity)
    }

    override fun destroy() {
        super.destroy()
        timeoutHandler.removeCallbacksAndMessages(null)
        srcAd?.destroy()
        srcAd = null
    }

    companion object {
        /** The load took longer than its timeout: a late result is dropped, the caller hears a failure. */
        @JvmStatic
        fun onLoadTimeout(ad: MaxShortRewardAd, callback: AdLoadCallback) {
            ad.log("load, timeout")
            ad.isTimeout = true
            AppState.adLoader?.reportLoadFailed(ad.adUnit, ad.scenesId, -1, "timeout")
            callback.onResult("timeout", false)
        }
    }
}
