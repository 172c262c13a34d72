/*
 * Holds one native ad load for a container view. The constructor builds a MaxNativeAdLoader bound
 * to a NativeAdListener on this controller, and starts a load when no ad is loaded and
 * AdRegistry.fallbackAd is set. Fields are stored as Any?, and the typed properties below cast
 * them back, so the listener and the constructor share the same backing state.
 */
package app.core

import android.content.Context
import android.widget.FrameLayout
import com.applovin.mediation.MaxAd
import com.applovin.mediation.nativeAds.MaxNativeAdLoader
import com.applovin.mediation.nativeAds.MaxNativeAdView
import com.tv.reelrocket.ReelRocketAPP
import ads.AdRegistry
import ads.reward.NativeAdListener

class NativeAdController {

    @JvmField
    var extra: Any? = null

    @JvmField
    var extraState: Any? = null

    @JvmField
    val context: Any?

    @JvmField
    val containerView: Any?

    @JvmField
    val lastClickSource: Any?

    @JvmField
    var currentAd: Any? = null

    @JvmField
    var adLoader: Any? = null

    @JvmField
    var isAdLoaded = false

    @JvmField
    var active = false

    @JvmField
    var isPrivateReprocessingSupported = false

    constructor(context: Context, containerView: FrameLayout) {
        this.context = context
        this.containerView = containerView
        // This value is fixed, so pageTag and placement both return "drama_tag_page".
        lastClickSource = "drama_tag_page"
        currentAd = null
        val loader = MaxNativeAdLoader("YOUR_AD_UNIT_ID", context)
        adLoader = loader
        loader.setNativeAdListener(NativeAdListener(this))
        if (!isAdLoaded && AdRegistry.fallbackAd != null) {
            val app = ReelRocketAPP.instance
            // The flag is raised before loadAd runs, so a request counts as loaded from the moment
            // it is sent.
            isAdLoaded = true
            val currentLoader = adLoader as MaxNativeAdLoader?
            currentLoader?.loadAd()
        }
    }

    // The loader's state under the names NativeAdListener and app/dispatch/TaskRunnable (21) use.
    var isLoaded by ::isAdLoaded
    val pageTag get() = lastClickSource as String
    val placement get() = lastClickSource as String
    var pendingRequest: MaxAd?
        get() = currentAd as MaxAd?
        set(value) { currentAd = value }
    val loadedAd get() = pendingRequest
    val loader get() = adLoader as MaxNativeAdLoader?
    var pendingResult: MaxNativeAdView?
        get() = extra as MaxNativeAdView?
        set(value) { extra = value }
    val container get() = containerView as FrameLayout?
    /** The fallback layout rendered the ad. */
    var supportsRaw by ::active
    var needAdCache = false
    /**
     * Reads extraState, so it is null until something stores a map there.
     */
    @Suppress("UNCHECKED_CAST")
    val priorityCacheMap get() = extraState as HashMap<String, Any>?
}
