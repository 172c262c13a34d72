/*
 * Called with whether the ad loaded; a failed load shows nothing.
 */
package feedback

import ads.reward.AdShower
import com.tv.reelrocket.ui.pop.NewUserRewardPop
import reward.NewUserRewardCoinsDialog

/**
 * The load result of the new_user_double native ad: once loaded it is shown in the native slot of
 * the new-user popup (kind 13) or of the new-user coins dialog (any other kind).
 */
class PopupLambda(private val target: Any, private val kind: Int) : (Boolean) -> Unit {
    override fun invoke(loaded: Boolean) {
        if (!loaded) return
        // target must be the class that matches kind, else the cast throws; a null layout skips
        // the ad.
        val layout = if (kind == 13) (target as NewUserRewardPop).nativeAdLayout else (target as NewUserRewardCoinsDialog).nativeLayout
        layout?.let { AdShower.showNativeAd(it, "new_user_double", null) }
    }
}
