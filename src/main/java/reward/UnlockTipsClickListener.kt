/*
 * Handles the unlock-tips popup's buttons. Kind 0 is close: it logs click_close, runs the popup
 * callback and dismisses. Any other kind dismisses, sends VideoPlayControlEvent(false) and logs
 * click_get. It then shows an unlock_second rewarded ad, passing UnlockTipsAction kinds 0, 1 and 2
 * as the close, load-failure and earned-reward callbacks.
 */
package reward

import ads.reward.AdShower
import analytics.AnalyticsEvent
import analytics.AnalyticsParam
import android.app.Activity
import android.view.View
import com.tv.reelrocket.data.model.VideoPlayControlEvent
import com.tv.reelrocket.ui.pop.UnlockTipsPop
import abtest.AppUtils
import com.drake.channel.sendEvent

class UnlockTipsClickListener(
    val pop: UnlockTipsPop,
    val kind: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                val fragment = pop
                AppUtils.trackAnalyticsEvent(
                    AnalyticsEvent.REWARD_POPUP_ACTION,
                    AnalyticsParam.TYPE to "unlock_second",
                    AnalyticsParam.ACTION to "click_close"
                )
                fragment.callback()
                fragment.dismiss(true)
            }
            else -> {
                val fragment = pop
                fragment.dismiss()
                // Sent before the ad is requested. The reward-dialog dismissal sends the same
                // event with true.
                sendEvent(VideoPlayControlEvent(false))
                AppUtils.trackAnalyticsEvent(
                    AnalyticsEvent.REWARD_POPUP_ACTION,
                    AnalyticsParam.TYPE to "unlock_second",
                    AnalyticsParam.ACTION to "click_get"
                )
                // The !! throws NullPointerException if the popup has no context. dismiss has
                // already run at this point, so the context must still be set afterwards.
                val activity: Activity = fragment.context!!
                val onAdClose = UnlockTipsAction(fragment, 0)
                val onAdLoadFail = UnlockTipsAction(fragment, 1)
                val onAdEarnedReward = UnlockTipsAction(fragment, 2)
                AdShower.showRewardAd(
                    activity,
                    "unlock_second",
                    onAdClose,
                    onAdLoadFail,
                    onAdEarnedReward,
                    null
                )
            }
        }
    }
}
