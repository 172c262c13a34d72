/*
 * Click handler for the retain pop shown on exit. Index 0 logs a go click and shows a rewarded
 * interstitial for exit_app. It passes LazyTask kind 10 on this pop as the ad-closed action. Other
 * indexes log an exit click, dismiss the pop and run its callback.
 */
package reward

import app.feedback.LazyTask
import ads.reward.AdShower
import analytics.AnalyticsEvent
import analytics.AnalyticsParam
import android.view.View
import com.tv.reelrocket.ui.pop.RewardRetainPop
// The retain pop's ad-closed action is LazyTask kind 10 (reward/get, then the coins dialog).
import app.feedback.LazyTask as DispatchLambda
import abtest.AppUtils.trackAnalyticsEvent

class RewardRetainClickListener(val rewardRetainPop: RewardRetainPop, val i:Int): View.OnClickListener {
    override fun onClick(v: View) {
        when(i){
            0->{
                trackAnalyticsEvent(AnalyticsEvent.RETAIN_POPUPS_ACTION, Pair(AnalyticsParam.ACTION, "click_go"))
                // Throws NullPointerException if the pop has no host activity.
                val activity = rewardRetainPop.hostActivity!!
                AdShower.showRewardInterstitialAd(activity, "exit_app", null, LazyTask.DEFAULT, DispatchLambda(rewardRetainPop,10), null)
            }
            else->{
                trackAnalyticsEvent(AnalyticsEvent.RETAIN_POPUPS_ACTION, Pair(AnalyticsParam.ACTION, "click_exit"))
                rewardRetainPop.dismiss(true)

                // The callback runs only after the pop has been dismissed.
                rewardRetainPop.callback.invoke()
            }

        }

    }
}
