/*
 * Handles the sign-in dialog's buttons, choosing the behaviour by the type given at construction:
 * 0 closes the dialog, and any other value acts on the main button. Whether the get text view is
 * visible decides which popup the analytics event names. It also decides whether the main button
 * just closes the dialog or shows a rewarded ad.
 */
package reward

import android.app.Activity
import android.view.View
import analytics.AnalyticsEvent
import analytics.AnalyticsParam
import adcallback.DoNothing
import ads.reward.AdShower
import abtest.AppUtils.trackAnalyticsEvent as trackEvent

class DialogButtonListener(
    private val dialog: SignInDialog,
    private val type: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (type) {
            0 -> {
                // 获取 source
                val source = if (dialog.tvGet.visibility == View.VISIBLE) {
                    "extra_ad_popup"
                } else {
                    "checkin_reward"
                }

                trackEvent(AnalyticsEvent.REWARD_POPUP_ACTION, AnalyticsParam.TYPE to source, AnalyticsParam.ACTION to "click_close")

                dialog.dismiss()
            }

            else -> {
                // When the get text is visible, the tap is recorded as extra-ad popup and the
                // dialog closes; otherwise the tap is recorded as checkin reward and an ad is
                // shown.
                if (dialog.tvGet.visibility == View.VISIBLE) {
                    // 点击领取
                    trackEvent(
                        AnalyticsEvent.REWARD_POPUP_ACTION,
                        AnalyticsParam.TYPE to "extra_ad_popup",
                        AnalyticsParam.ACTION to "click_get"
                    )

                    dialog.dismiss()
                } else {
                    // 点击广告赚取奖励
                    trackEvent(AnalyticsEvent.REWARD_POPUP_ACTION, AnalyticsParam.TYPE to "checkin_reward", AnalyticsParam.ACTION to "click_ad_extra")

                    // The ad gets RewardPopupAction with 0 as its ad callback and with 1 on reward
                    // unlock, and does nothing on failure; activityContext must be an Activity, or
                    // the cast throws.
                    AdShower.instance.showRevenueComparedAd(
                        dialog.activityContext as Activity,
                        "signed_extra",
                        adCallback = RewardPopupAction(dialog, 0),
                        onFailure = DoNothing,
                        rewardUnlock = RewardPopupAction(dialog, 1),
                    )
                }
            }
        }
    }
}
