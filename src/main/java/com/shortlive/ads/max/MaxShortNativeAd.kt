/*
 * Wraps a MAX native ad that is loaded through MaxNativeAdLoader and shown inside a caller's
 * container. load arms a timeout and starts the loader. show builds a view for the placement,
 * renders the loaded ad into it, marks it showing and puts it in the container. callbackDisplay
 * reports the impression and forwards it to the callback that show stored. isReady reads
 * srcNativeAd and srcAd together, and destroy resets both along with the loader and isShowing.
 */
package com.shortlive.ads.max

import ad.callback.AttachStateListener
import ad.callback.NativeAdListener
import ad.parser.AdInfoParser
import ad.scene.AdLoadCallback
import ad.scene.AdMediation
import ad.scene.AdUnit
import ad.scene.BannerCallback
import ads.AdRegistry
import ads.BannerAd
import android.view.View
import android.view.ViewGroup
import app.ads.callback.NativeAdViewFactory
import app.lifecycle.AppState
import com.applovin.mediation.MaxAd
import com.applovin.mediation.nativeAds.MaxNativeAdLoader

/**
 * A MAX native ad of one ad unit. NativeAdListener hears the load and clicks; once shown, the ad
 * lives as long as its view ([srcAd]) stays attached (AttachStateListener).
 */
class MaxShortNativeAd(adUnit: AdUnit) : BannerAd(adUnit) {
    var nativeAdLoader: MaxNativeAdLoader? = null
    var srcNativeAd: MaxAd? = null
    var srcAd: View? = null
    var displayCallback: BannerCallback? = null

    /** Loaded and not yet put in a view. */
    override fun isReady(): Boolean = srcNativeAd != null && srcAd == null

    override fun load(callback: AdLoadCallback, timeout: Long) {
        log("load, timeout = $timeout")
        isTimeout = false
        val loader = MaxNativeAdLoader(adUnit.id, AppState.appContext)
        nativeAdLoader = loader
        loader.setNativeAdListener(NativeAdListener(this, System.currentTimeMillis(), callback))
        loader.setRevenueListener { maxAd -> AppState.adLoader?.reportRevenue(adUnit, scenesId, AdInfoParser.parse(maxAd)) }
        // Runs onLoadTimeout after timeout ms, for example 5000, which reports -1 "timeout" and
        // tells the callback false.
        timeoutHandler.postDelayed({ onLoadTimeout(this, callback) }, timeout)
        loader.loadAd()
    }

    override fun show(container: ViewGroup, dataMap: HashMap<String, Any>, placement: String, callback: BannerCallback) {
        // With nothing loaded, show returns silently: the callback is neither stored nor called.
        val ad = srcNativeAd ?: return
        log("show, placement = $placement")
        displayCallback = callback
        // The view is built from what AdRegistry resolves for placement under AdMediation.DEFAULT,
        // using the container's context.
        val view = NativeAdViewFactory.create(AdRegistry.resolveAd(placement, AdMediation.DEFAULT), container.context)
        nativeAdLoader?.render(view, ad)
        // Once srcAd is set, isReady turns false, so the same loaded ad is not offered for a
        // second view.
        srcAd = view
        isShowing = true
        // The listener is added before addView so it also sees this first attach; the 0 is passed
        // as is.
        view.addOnAttachStateChangeListener(AttachStateListener(this, dataMap, 0))
        // Old content goes first, so the container holds only this ad view.
        container.removeAllViews()
        container.addView(view)
    }

    override fun show2(container: ViewGroup, dataMap: HashMap<String, Any>, callback: BannerCallback) {
        // show2 uses scenesId as the placement.
        show(container, dataMap, scenesId, callback)
    }

    /** The view is on screen: the impression is reported and the show's callback told. */
    fun callbackDisplay(extras: HashMap<String, Any>?) {
        // The impression is reported only while srcNativeAd is set; the stored callback is told
        // either way.
        srcNativeAd?.let { AppState.adLoader?.reportShown(adUnit, true, extras, scenesId, AdInfoParser.parse(it)) }
        displayCallback?.onDisplay(extras)
    }

    override fun destroy() {
        timeoutHandler.removeCallbacksAndMessages(null)
        // The loaded ad is destroyed through the loader before the loader itself is destroyed and
        // dropped.
        srcNativeAd?.let { nativeAdLoader?.destroy(it) }
        nativeAdLoader?.destroy()
        nativeAdLoader = null
        srcNativeAd = null
        srcAd = null
        isShowing = false
    }

    companion object {
        /** The load timed out: a late result is dropped, the caller hears a failure. */
        @JvmStatic
        fun onLoadTimeout(ad: MaxShortNativeAd, callback: AdLoadCallback) {
            ad.log("load, timeout")
            ad.isTimeout = true
            AppState.adLoader?.reportLoadFailed(ad.adUnit, ad.scenesId, -1, "timeout")
            callback.onResult("timeout", false)
        }
    }
}
