/*
 * Zero-argument callback for RewardCoinsDialog. Mode 0 shows a toast saying the reward ad is not
 * ready yet. Any other mode logs a popup-show event, claims the points and switches the dialog to
 * its success state.
 */
package reward

import abtest.AppUtils
import analytics.AnalyticsEvent
import analytics.AnalyticsParam
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.tv.reelrocket.R
import kotlin.jvm.internal.Lambda
import kotlinx.coroutines.Dispatchers
import com.drake.net.utils.scope
import util.StringFormatHelper

class RewardClickAction(
    private val owner: RewardCoinsDialog,
    private val mode: Int
) :
    Lambda<Unit>(0), () -> Unit {
    override fun invoke() {
        perform()
    }

    private fun perform() {
        when (mode) {
            0 -> {
                val message = owner.context.getString(R.string.reward_ad_is_not_ready_yet)
                StringFormatHelper.showToast(message, 1, Handler(Looper.getMainLooper()))
            }
            else -> {
                AppUtils.trackAnalyticsEvent(
                    AnalyticsEvent.POPUP_SHOW,
                    AnalyticsParam.SHOW to "extra_ad_popup"
                )
                // The claim is launched and not awaited, so the success texts below are set at
                // once, before the server answers and whatever its result.
                scope(Dispatchers.IO) {
                    claimPoints(owner)
                }
                owner.findViewById<TextView>(R.id.tvTitle).text =
                    owner.context.getString(R.string.get_coins_success)
                // Uses the label set by updateRewardInfo: for a point value of 50, the add_coins
                // string is formatted with "50".
                owner.findViewById<TextView>(R.id.tvCoins).text =
                    owner.context.getString(R.string.add_coins, owner.label)
                owner.tvGet.visibility = View.VISIBLE
                owner.findViewById<View>(R.id.tvRewardCoins).visibility = View.GONE
            }
        }
    }
}
