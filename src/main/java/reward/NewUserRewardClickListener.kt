/*
 * Click handler for the new-user reward pop. Index 0 is the close button: it logs the click,
 * dismisses the pop with false, and 200 ms later posts SwitchTaskRunnable(22) on the main looper.
 * Other indexes log a get click and show the highest-revenue ad for new_user_reward. That ad
 * receives NewUserRewardAction 0 and 1, which decide what happens afterwards.
 */
package reward

import ads.reward.AdShower
import analytics.AnalyticsEvent
import analytics.AnalyticsParam
import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.view.View
import com.tv.reelrocket.ui.pop.NewUserRewardPop
import app.core.SwitchTaskRunnable
import abtest.AppUtils.trackAnalyticsEvent

class NewUserRewardClickListener(val newUserRewardPop: NewUserRewardPop, val i:Int):View.OnClickListener{
    override fun onClick(v: View?) {
        when(i){
            0->{
                trackAnalyticsEvent(AnalyticsEvent.REWARD_POPUP_ACTION, Pair(AnalyticsParam.TYPE,"newuser_popup"), Pair(AnalyticsParam.ACTION,"click_close"))
                newUserRewardPop.dismiss(false)
                Handler(Looper.getMainLooper()).postDelayed(SwitchTaskRunnable(22),200)
            }
            else->{
                trackAnalyticsEvent(AnalyticsEvent.REWARD_POPUP_ACTION, Pair(AnalyticsParam.TYPE,"newuser_popup"), Pair(AnalyticsParam.ACTION,"click_get"))
                // The pop's context must be an Activity; anything else throws ClassCastException
                // here.
                AdShower.showHighestRevenueAd(newUserRewardPop.context as Activity, "new_user_reward",NewUserRewardAction(newUserRewardPop,0),NewUserRewardAction(newUserRewardPop,1))

            }

        }

    }

}
