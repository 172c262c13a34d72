/*
 * Handles native-ad load, failure and click events and writes the results into a shared
 * NativeAdController. Failures and clicks are reported through AppState.adLoader, when one exists,
 * with a native AdUnit and the controller's pageTag. A successful load replaces the held ad and
 * destroys the previous one. When a container is attached, the ad is rendered into a fallback view
 * that is swapped into it.
 */
package ads.reward

import androidx.core.view.isVisible
import app.ads.callback.NativeAdViewFactory
import ad.parser.AdInfoParser
import ad.scene.AdFormat
import ad.scene.AdUnit
import app.core.NativeAdController
import app.lifecycle.AppState
import app.dispatch.TaskRunnable as DeferredTask
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxError
import com.applovin.mediation.nativeAds.MaxNativeAdListener
import com.applovin.mediation.nativeAds.MaxNativeAdView
import ads.AdRegistry

class NativeAdListener(val state: NativeAdController) : MaxNativeAdListener(){
    override fun onNativeAdLoadFailed(
        adUnit: String,
        error: MaxError
    ) {
        state.isLoaded = false
        "onNativeAdLoadFailed=${error.message}".d()
        val l = AppState.adLoader
        // The AdUnit is built from the failing ad unit id, with its channel set to native.
        l?.reportLoadFailed(AdUnit("native", 1, adUnit).apply { channel = AdFormat.NATIVE },
            state.pageTag, error.code, error.message)
    }

    override fun onNativeAdClicked(ad: MaxAd) {
        val l = AppState.adLoader
        l?.reportClick(AdUnit("native",
            1,
            ad.adUnitId).apply { channel = AdFormat.NATIVE }, state.pageTag, AdInfoParser.parse(ad))
    }

    override fun onNativeAdLoaded(
        nativeAdView: MaxNativeAdView?,
        ad: MaxAd
    ) {
        state.isLoaded = false
        // The previously held ad is destroyed before being overwritten, so the controller keeps
        // only one at a time.
        state.pendingRequest ?.let{
            state.loader?.destroy(it)
        }
        state.pendingRequest = ad
        state.pendingResult = nativeAdView
        // With no container, the ad and the SDK's view are only stored and nothing is rendered.
        state.container?.let{container->
            //降级广告
            state.supportsRaw = true
            // The view always comes from AdRegistry.fallbackAd, which must be non-null here, and
            // it replaces the SDK-provided view.
            val customView : MaxNativeAdView = NativeAdViewFactory.create(AdRegistry.fallbackAd!!, container.context)
            state.pendingResult =customView
            // Body and advertiser views are hidden when their text is null or empty.
            customView.bodyTextView?.isVisible = state.pendingRequest?.nativeAd?.body.orEmpty().isNotEmpty()
            customView.advertiserTextView?.isVisible = state.pendingRequest?.nativeAd?.advertiser.orEmpty().isNotEmpty()
            state.loader?.render(state.pendingResult!!, state.pendingRequest)
            // The container is cleared so it holds only the newly rendered view.
            container.removeAllViews()
            container.addView(state.pendingResult)
            // The DeferredTask is queued on the view's message queue and runs after the current
            // work finishes.
            state.pendingResult?.post(DeferredTask(state, 21))
        }
    }
}
