/*
 * Handles load results and clicks for a native ad through MaxNativeAdListener. Load success and
 * failure are ignored once the ad's isTimeout flag is set. Otherwise they report to
 * AppState.adLoader, pass the outcome to the optional AdLoadCallback and then clear the timeout
 * state. Clicks are reported first and then passed to the ad's displayCallback.
 */
package ad.callback

import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxError
import com.applovin.mediation.nativeAds.MaxNativeAdListener
import com.applovin.mediation.nativeAds.MaxNativeAdView
import com.shortlive.ads.max.MaxShortNativeAd
import ad.scene.AdLoadCallback
import app.lifecycle.AppState
import ad.parser.AdInfoParser

/**
 * 原生广告回调监听器 Native Ad Callback Listener
 *
 * 1. 实现 MaxNativeAdListener 接口
 * 2. 处理 Native 广告的点击事件
 * 3. 处理 Native 广告的加载成功/失败回调
 */
class NativeAdListener(
    private val nativeAd: MaxShortNativeAd, createTime: Long, private val callback: AdLoadCallback?
) : MaxNativeAdListener() {

    override fun onNativeAdLoaded(maxNativeAdView: MaxNativeAdView?, maxAd: MaxAd) {
        nativeAd.log("load, onAdLoaded, nativeAdView = $maxNativeAdView")
        if (nativeAd.isTimeout) {
            nativeAd.log("load, onAdLoaded, but current is timeout, return")
            return
        }

        // A previously loaded ad, if any, is destroyed through nativeAdLoader before srcNativeAd
        // is replaced, so each reload releases the old ad first.
        if (nativeAd.srcNativeAd != null) {
            nativeAd.nativeAdLoader?.destroy(nativeAd.srcNativeAd)
        }

        // revenue is set from the parsed info before reporting and before the callbacks, so
        // onLoaded already sees it on the ad.
        val maxAdInfo = AdInfoParser.parse(maxAd)
        nativeAd.revenue = maxAdInfo.revenue
        nativeAd.log("load, onAdLoaded, adInfo = $maxAdInfo")

        val adLoader = AppState.adLoader
        adLoader?.reportLoaded(nativeAd.adUnit, nativeAd.scenesId, maxAdInfo)

        // Assigned before the callbacks so onLoaded already sees the new ad. An empty message
        // with true means success.
        nativeAd.srcNativeAd = maxAd

        callback?.onLoaded(nativeAd)
        callback?.onResult("", true)

        // Passing null to removeCallbacksAndMessages drops every pending runnable and message on
        // timeoutHandler, so no timeout fires after a result has been delivered.
        nativeAd.isTimeout = false
        nativeAd.timeoutHandler.removeCallbacksAndMessages(null)
    }

    override fun onNativeAdLoadFailed(adUnitId: String, maxError: MaxError) {
        nativeAd.log("load, onAdLoadFailed, error = $maxError")
        if (nativeAd.isTimeout) {
            nativeAd.log("load, onAdLoadFailed, but current is timeout, return")
            return
        }

        val adLoader = AppState.adLoader
        adLoader?.reportLoadFailed(
            adUnitId = nativeAd.adUnit,
            traceId = nativeAd.scenesId,
            errorCode = maxError.code,
            errorMessage = maxError.message
        )

        callback?.onResult(maxError.message, false)

        nativeAd.isTimeout = false
        nativeAd.timeoutHandler.removeCallbacksAndMessages(null)
    }

    /**
     * A click is reported, then displayCallback hears it.
     */
    override fun onNativeAdClicked(maxAd: MaxAd) {
        nativeAd.log("show, onAdClicked")
        val adLoader = AppState.adLoader
        adLoader?.reportClick(nativeAd.adUnit, nativeAd.scenesId, AdInfoParser.parse(maxAd))

        nativeAd.displayCallback?.onClick()
    }

}
