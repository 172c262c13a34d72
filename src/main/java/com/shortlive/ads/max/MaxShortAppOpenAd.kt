/*
 * Wraps one MAX app-open ad. load creates a fresh MaxAppOpenAd, attaches the load and revenue
 * listeners, arms a timeout on timeoutHandler and starts the request. show swaps a show listener
 * onto the same ad and shows it. destroy cancels pending timeouts and releases the ad. Each load
 * resets isTimeout, and the timeout callback sets it.
 */
package com.shortlive.ads.max

import ad.callback.AdLoadListener
import ad.callback.AdShowListener
import ad.parser.AdInfoParser
import ad.scene.AdLoadCallback
import ad.scene.AdUnit
import ad.scene.FullscreenCallback
import ads.FullscreenAd
import android.app.Activity
import app.lifecycle.AppState
import com.applovin.mediation.ads.MaxAppOpenAd

/** A MAX app-open ad of one ad unit. AdLoadListener hears the load, AdShowListener the show. */
class MaxShortAppOpenAd(adUnit: AdUnit) : FullscreenAd(adUnit) {
    var srcAd: MaxAppOpenAd? = null

    override fun isReady(): Boolean = srcAd?.isReady == true

    override fun load(callback: AdLoadCallback, timeout: Long) {
        log("load, timeout = $timeout")
        isTimeout = false
        val ad = MaxAppOpenAd(adUnit.id, AppState.appContext)
        srcAd = ad
        // The trailing 0 is passed to AdLoadListener as is; the interstitial wrapper passes 1 in
        // the same slot.
        ad.setListener(AdLoadListener(this, System.currentTimeMillis(), callback, 0))
        ad.setRevenueListener { maxAd -> AppState.adLoader?.reportRevenue(adUnit, scenesId, AdInfoParser.parse(maxAd)) }
        // Posted before loadAd, so the timeout is armed even if the ad reports back at once; with
        // timeout 5000 it fires 5 s later unless removed.
        timeoutHandler.postDelayed({ runLoadCallback(this, callback) }, timeout)
        ad.loadAd()
    }

    /** App-open ads show over whatever is on screen; [activity] is the one they return to. */
    fun show(activity: Activity, callback: FullscreenCallback) {
        log("show over ${activity.javaClass.simpleName}")
        addFullscreenDisplayCallback(callback)
        // With no ad, the callback registered just above hears the failure and no listener is
        // swapped.
        val ad = srcAd ?: return callbackShowFailed("not loaded")
        // From here on, events from this ad go to AdShowListener instead of AdLoadListener.
        ad.setListener(AdShowListener(this))
        ad.showAd()
    }

    override fun destroy() {
        super.destroy()
        // Clearing timeoutHandler keeps a pending timeout from reporting a failure for a destroyed
        // ad.
        timeoutHandler.removeCallbacksAndMessages(null)
        srcAd?.destroy()
        srcAd = null
    }

    companion object {
        /** The load timed out: a late result is dropped, the caller hears a failure. */
        @JvmStatic
        fun runLoadCallback(ad: MaxShortAppOpenAd, callback: AdLoadCallback) {
            ad.log("load, timeout")
            ad.isTimeout = true
            AppState.adLoader?.reportLoadFailed(ad.adUnit, ad.scenesId, -1, "timeout")
            callback.onResult("timeout", false)
        }
    }
}
