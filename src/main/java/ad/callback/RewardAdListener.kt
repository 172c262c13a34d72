/*
 * Handles the show phase of a rewarded ad. Display, click, hide, display failure and reward each
 * log, update the ad's flags where relevant, report to AppState.adLoader when it exists and call
 * back into the ad. Hide and display failure destroy the ad and ask the placement's ad from
 * AppState to preload again, here with 0 and false rather than the 1000 and true used by the
 * interstitial and native listeners.
 */
package ad.callback

import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxError
import com.applovin.mediation.MaxReward
import com.shortlive.ads.max.MaxShortRewardAd
import ad.parser.AdInfoParser
import ad.scene.RewardCallback
import app.lifecycle.AppState
import ads.reward.RewardCallbackImpl

/**
 * 激励视频展示回调监听器 Reward Ad Show Callback Listener
 *
 * 1. 处理激励视频的展示、点击、关闭及奖励发放逻辑
 * 2. 管理广告展示状态更新和事件上报
 */
class RewardAdListener(
    private val rewardAd: MaxShortRewardAd,
    private val reportFlag: Boolean,
    private val rewardCallback: RewardCallback?
) : RewardedAdListenerBase() {

    override fun onAdDisplayed(maxAd: MaxAd) {
        rewardAd.log("show, onAdDisplayed")
        rewardAd.isShowing = true
        rewardAd.hasClickAd = false

        val adLoader = AppState.adLoader
        // reportFlag comes from the constructor here, whereas the interstitial listener always
        // passes true. No extras are sent.
        adLoader?.reportShown(rewardAd.adUnit, reportFlag, null, rewardAd.scenesId, AdInfoParser.parse(maxAd))

        rewardAd.callbackShown()
    }

    override fun onAdHidden(maxAd: MaxAd) {
        rewardAd.log("show, onAdHidden")
        rewardAd.hasClickAd = false
        rewardAd.isShowing = false

        rewardAd.callbackClose()
        rewardAd.destroy()

        val ad = AppState.getAd(rewardAd.placement)
        ad?.preload(0, false, rewardAd.scenesId)
    }

    override fun onAdDisplayFailed(maxAd: MaxAd, maxError: MaxError) {
        rewardAd.log("show, onAdDisplayFailed, error = ${maxError.message}")
        rewardAd.isShowing = false
        rewardAd.hasClickAd = false

        rewardAd.callbackShowFailed(maxError.message)
        val adLoader = AppState.adLoader
        adLoader?.reportShowFailed(
            adUnitId = rewardAd.adUnit,
            traceId = rewardAd.scenesId,
            adInfo = AdInfoParser.parse(maxAd),
            errorCode = maxError.code,
            errorMessage = maxError.message
        )

        rewardAd.destroy()

        val ad = AppState.getAd(rewardAd.placement)
        ad?.preload(0, false, rewardAd.scenesId)
    }

    override fun onAdClicked(maxAd: MaxAd) {
        rewardAd.log("show, onAdClicked")
        rewardAd.hasClickAd = true

        val adLoader = AppState.adLoader
        adLoader?.reportClick(rewardAd.adUnit, rewardAd.scenesId, AdInfoParser.parse(maxAd))

        rewardAd.callbackClick()
    }

    /**
     * The MaxReward value is not read; only the event is reported, and this happens before the
     * caller's reward hook and only when adLoader exists.
     */
    override fun onUserRewarded(ad: MaxAd, reward: MaxReward) {
        rewardAd.log("show, onUserRewarded")
        AppState.adLoader?.run {
            reportReward(rewardAd.adUnit, rewardAd.scenesId, AdInfoParser.parse(ad))
        }

        // If rewardCallback or its onRewarded is null, the reward is still reported but nothing is
        // invoked.
        rewardCallback?.let {
            (it as RewardCallbackImpl).onRewarded?.invoke()
        }
    }

}
