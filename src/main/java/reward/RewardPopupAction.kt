/*
 * Callback that updates a SignInDialog, with the outcome chosen by kind. Kind 0 only shows a toast
 * saying the ad is not ready. Any other kind logs the popup, switches the dialog's texts and views
 * to the success state, broadcasts ReceiveAutoSignExtraEvent and runs rewardGetCoroutine in the
 * global scope.
 */
package reward

import abtest.AppUtils
import abtest.ScopeHelpers
import analytics.AnalyticsEvent
import analytics.AnalyticsParam
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.tv.reelrocket.R
import com.tv.reelrocket.data.model.ReceiveAutoSignExtraEvent
import com.drake.channel.sendEvent
import util.StringFormatHelper

class RewardPopupAction(private val dialog: SignInDialog, private val kind: Int) :
    () -> Unit {
    override fun invoke() {
        if (this.kind == 0) {
            val string = this.dialog.context.getString(R.string.reward_ad_is_not_ready_yet)
            StringFormatHelper.showToast(string, 1, Handler(Looper.getMainLooper()))
        } else {
            AppUtils.trackAnalyticsEvent(
                AnalyticsEvent.POPUP_SHOW,
                Pair(AnalyticsParam.SHOW, "extra_ad_popup")
            )
            this.dialog.findViewById<TextView>(R.id.tvTitle).text =
                this.dialog.context.getString(R.string.get_coins_success)
            // dialog.text is the single format argument of add_coins.
            this.dialog.findViewById<TextView>(R.id.tvCoins).text =
                this.dialog.context.getString(R.string.add_coins, this.dialog.text)
            // tvGet becomes visible, and tvRewardCoins is removed from the layout (GONE) rather
            // than only hidden.
            this.dialog.tvGet.visibility = View.VISIBLE
            this.dialog.findViewById<View>(R.id.tvRewardCoins).visibility = View.GONE
            sendEvent(ReceiveAutoSignExtraEvent())
            ScopeHelpers.launchGlobal(
                { rewardGetCoroutine() }
            )
        }
    }
}
