/*
 * Handles load results for a rewarded ad. Success is dropped if the ad's isTimeout flag is set.
 * Otherwise it records revenue, reports the load, tells the optional AdLoadCallback and then
 * clears the timeout state. Failure reports the error code and message, passes the message with
 * false to the callback, and also clears the timeout state.
 */
package ad.callback

import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxError
import com.shortlive.ads.max.MaxShortRewardAd
import ad.parser.AdInfoParser
import ad.scene.AdLoadCallback
import app.lifecycle.AppState

/**
 * 激励视频广告回调监听器 Rewarded Ad Callback Listener
 *
 * 1. 封装 MAX SDK 的 MaxRewardedAdListener 接口
 * 2. 处理激励视频的加载回调
 * 3. 管理广告加载状态和事件上报
 */
class RewardedAdListener(
    private val rewardAd: MaxShortRewardAd,
    createTime: Long,
    private val callback: AdLoadCallback?
) : RewardedAdListenerBase() {

    override fun onAdLoaded(maxAd: MaxAd) {
        rewardAd.log("load, onAdLoaded")
        if (rewardAd.isTimeout) {
            rewardAd.log("load, onAdLoaded, but current is timeout, return")
            return
        }
        val maxAdInfo = AdInfoParser.parse(maxAd)
        rewardAd.revenue = maxAdInfo.revenue
        rewardAd.log("load, onAdLoaded, adInfo = $maxAdInfo")

        val adLoader = AppState.adLoader
        adLoader?.reportLoaded(rewardAd.adUnit, rewardAd.scenesId, maxAdInfo)

        callback?.onLoaded(rewardAd)
        // onLoaded receives the ad first; then onResult with an empty message and true marks
        // success.
        callback?.onResult("", true)

        rewardAd.isTimeout = false
        // Passing null clears every pending message on timeoutHandler, so the timeout task cannot
        // run after a result has arrived.
        rewardAd.timeoutHandler.removeCallbacksAndMessages(null)
    }

    override fun onAdLoadFailed(placementId: String, maxError: MaxError) {
        rewardAd.log("load, onAdLoadFailed, error = $maxError")
        val adLoader = AppState.adLoader
        adLoader?.reportLoadFailed(
            adUnitId = rewardAd.adUnit,
            traceId = rewardAd.scenesId,
            errorCode = maxError.code,
            errorMessage = maxError.message
        )

        callback?.onResult(maxError.message, false)

        rewardAd.isTimeout = false
        rewardAd.timeoutHandler.removeCallbacksAndMessages(null)
    }

}
