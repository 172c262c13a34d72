/*
 * Gives every MaxRewardedAdListener callback an empty body. Subclasses such as RewardAdListener
 * and RewardedAdListener then override only the events they handle and silently ignore the rest.
 */
package ad.callback

import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxError
import com.applovin.mediation.MaxReward
import com.applovin.mediation.MaxRewardedAdListener

/**
 * 激励视频回调基类 Base Rewarded Ad Callback Adapter
 *
 * 1. 实现 MaxRewardedAdListener 接口，提供激励广告生命周期回调的空实现
 * 2. 允许子类针对激励广告的特定事件（如奖励发放 onUserRewarded）进行重写
 */
abstract class RewardedAdListenerBase : MaxRewardedAdListener {

    override fun onAdLoaded(maxAd: MaxAd) {
        // 激励广告加载完成时的回调
    }

    override fun onAdLoadFailed(placementId: String, maxError: MaxError) {
        // 激励广告加载失败时的回调
    }

    override fun onAdDisplayed(maxAd: MaxAd) {
        // 激励广告展示成功时的回调
    }

    override fun onAdDisplayFailed(maxAd: MaxAd, maxError: MaxError) {
        // 激励广告展示失败时的回调
    }

    override fun onAdClicked(maxAd: MaxAd) {
        // 激励广告被点击时的回调
    }

    override fun onAdHidden(maxAd: MaxAd) {
        // 激励广告被关闭/隐藏时的回调
    }

    /**
     * Because this body is empty, a subclass that does not override it ignores rewards.
     * RewardedAdListener leaves it as is; RewardAdListener overrides it.
     */
    override fun onUserRewarded(maxAd: MaxAd, maxReward: MaxReward) {
        // 用户完成观看并满足奖励条件时的回调
    }

}
