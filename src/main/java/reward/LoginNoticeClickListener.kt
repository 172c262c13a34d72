/*
 * Handles clicks on the login notice pop, choosing behaviour by the index given at construction.
 * Both branches log a recommend-pop event typed facebook_login_notice and dismiss the pop with
 * true. Index 0 is the go button, and any other index logs a close click.
 */
package reward

import analytics.AnalyticsEvent
import analytics.AnalyticsParam
import android.view.View
import com.tv.reelrocket.data.model.LoginPopEvent
import com.tv.reelrocket.ui.pop.LoginNoticePop
import com.drake.channel.sendEvent
import abtest.AppUtils.trackAnalyticsEvent

class LoginNoticeClickListener(val loginNoticePop: LoginNoticePop, val i:Int):View.OnClickListener{
    override fun onClick(v: View?) {
        when(i){
            0->{
                // The channel event goes out before the pop is dismissed.
                sendEvent(LoginPopEvent())
                trackAnalyticsEvent(AnalyticsEvent.RECOMMEND_POP, Pair(AnalyticsParam.TYPE,"facebook_login_notice"), Pair(AnalyticsParam.ACTION,"click_go_btn"))
                loginNoticePop.dismiss(true)
            }
            else->{
                trackAnalyticsEvent(AnalyticsEvent.RECOMMEND_POP, Pair(AnalyticsParam.TYPE,"facebook_login_notice"), Pair(AnalyticsParam.ACTION,"click_close"))
                loginNoticePop.dismiss(true)
            }

        }

    }
}
