/*
 * Wraps one MAX interstitial with the same load, timeout and destroy cycle as the other MAX
 * wrappers here. load builds a new MaxInterstitialAd, attaches load and revenue listeners, posts
 * the timeout and starts the request. show hands the caller's dataMap and delayConfig to
 * InterstitialAdListener and shows the ad on the given activity. destroy clears both
 * timeoutHandler and handler, so nothing posted on either runs after release.
 */
package com.shortlive.ads.max

import ad.callback.AdLoadListener
import ad.callback.InterstitialAdListener
import ad.parser.AdInfoParser
import ad.scene.AdDelayConfig
import ad.scene.AdLoadCallback
import ad.scene.AdUnit
import ad.scene.FullscreenCallback
import ads.InterstitialAd
import android.app.Activity
import android.os.Handler
import android.os.Looper
import app.lifecycle.AppState
import com.applovin.mediation.ads.MaxInterstitialAd

/**
 * A MAX interstitial of one ad unit. AdLoadListener hears the load, InterstitialAdListener the
 * show; [handler] runs the timed close a delay config asks for.
 */
class MaxShortInterstitialAd(adUnit: AdUnit) : InterstitialAd(adUnit) {
    var srcAd: MaxInterstitialAd? = null
    /**
     * Bound to the main looper, so whatever is posted here runs on the UI thread.
     */
    val handler = Handler(Looper.getMainLooper())

    override fun isReady(): Boolean = srcAd?.isReady == true

    override fun load(callback: AdLoadCallback, timeout: Long) {
        log("load, timeout = $timeout")
        isTimeout = false
        val ad = MaxInterstitialAd(adUnit.id, AppState.appContext)
        srcAd = ad
        // The trailing 1 goes to AdLoadListener as is; the app-open wrapper passes 0 there.
        ad.setListener(AdLoadListener(this, System.currentTimeMillis(), callback, 1))
        ad.setRevenueListener { maxAd -> AppState.adLoader?.reportRevenue(adUnit, scenesId, AdInfoParser.parse(maxAd)) }
        // If no result arrives within timeout ms, the runnable reports a -1 "timeout" failure and
        // calls the callback with false.
        timeoutHandler.postDelayed({ runLoadCallback(this, callback) }, timeout)
        ad.loadAd()
    }

    override fun show(activity: Activity, dataMap: HashMap<String, Any>?, delayConfig: AdDelayConfig?, callback: FullscreenCallback) {
        log("show")
        addFullscreenDisplayCallback(callback)
        // With no ad, the callback added just above hears "not loaded" and nothing is shown.
        val ad = srcAd ?: return callbackShowFailed("not loaded")
        ad.setListener(InterstitialAdListener(this, dataMap, delayConfig))
        // Unlike the app-open ad, the interstitial is shown on the passed activity.
        ad.showAd(activity)
    }

    override fun destroy() {
        super.destroy()
        timeoutHandler.removeCallbacksAndMessages(null)
        // Removes any pending timed close before the ad is destroyed.
        handler.removeCallbacksAndMessages(null)
        srcAd?.destroy()
        srcAd = null
    }

    companion object {
        /** The load timed out: a late result is dropped, the caller hears a failure. */
        @JvmStatic
        fun runLoadCallback(ad: MaxShortInterstitialAd, callback: AdLoadCallback) {
            ad.log("load, timeout")
            ad.isTimeout = true
            AppState.adLoader?.reportLoadFailed(ad.adUnit, ad.scenesId, -1, "timeout")
            callback.onResult("timeout", false)
        }
    }
}
