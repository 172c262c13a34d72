package ad.callback

import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdListener
import com.applovin.mediation.MaxError

/**
 * 通用广告回调基类 Base Ad Callback Adapter
 *
 * 1. 实现 MaxAdListener 接口，提供通用广告生命周期回调的空实现
 * 2. 允许子类通过重写方法来定制特定的回调逻辑
 */
abstract class AdListenerBase : MaxAdListener {

    /**
     * Empty defaults let subclasses override only what they handle. InterstitialAdListener does
     * not override the load events, so they do nothing there.
     */
    override fun onAdLoaded(maxAd: MaxAd) {
        // 广告加载完成时的回调
    }

    override fun onAdLoadFailed(placementId: String, maxError: MaxError) {
        // 广告加载失败时的回调
    }

    override fun onAdDisplayed(maxAd: MaxAd) {
        // 广告展示成功时的回调
    }

    override fun onAdDisplayFailed(maxAd: MaxAd, maxError: MaxError) {
        // 广告展示失败时的回调
    }

    override fun onAdClicked(maxAd: MaxAd) {
        // 广告被点击时的回调
    }

    override fun onAdHidden(maxAd: MaxAd) {
        // 广告被关闭/隐藏时的回调
    }

}
