/*
 * Handles the two buttons of a RewardCoinsDialog: kind 0 is close and any other kind is the main
 * action. The popup's mode comes from whether tvGet is visible. When it is, the popup is the
 * extra-ad popup, and the action only logs click_get and dismisses. Otherwise the action logs
 * click_ad_extra and shows a rewarded ad. Its scene is derived from dialog.source, and its
 * outcomes are handled by RewardClickAction.
 */
package reward

import ads.reward.AdShower
import analytics.AnalyticsEvent
import analytics.AnalyticsParam
import android.app.Activity
import android.view.View
import abtest.AppUtils

class RewardPopupClickListener(
    val dialog: RewardCoinsDialog,
    val kind: Int
) : View.OnClickListener {
                        override fun onClick(p1: View) {
    // The close event's analytics type uses the same tvGet visibility test as the action branch.
    val type = if (dialog.tvGet.visibility == View.VISIBLE) "extra_ad_popup" else "task_reward"
                            when (kind) {
                                0 -> {
                                    AppUtils.trackAnalyticsEvent(AnalyticsEvent.REWARD_POPUP_ACTION, AnalyticsParam.TYPE to type, AnalyticsParam.ACTION to "click_close")
                                    dialog.dismiss()
                                }
                                else -> {
                                    if (dialog.tvGet.visibility == View.VISIBLE) {
                                        AppUtils.trackAnalyticsEvent(AnalyticsEvent.REWARD_POPUP_ACTION,
                                            AnalyticsParam.TYPE to "extra_ad_popup",
                                            AnalyticsParam.ACTION to "click_get")
                                        dialog.dismiss()
                                        return
                                    }
                                    AppUtils.trackAnalyticsEvent(AnalyticsEvent.REWARD_POPUP_ACTION,
                                        AnalyticsParam.TYPE to "task_reward",
                                        AnalyticsParam.ACTION to "click_ad_extra")
                                    // Map the dialog's scene to the ad scene name
                                    val adScene = when (dialog.source) {
                                        "REEL_ROCKET_DETAIL_COUNT_DOWN_REWARD_EXTRA" -> "timed_extra"
                                        "MAIN_TOP_GIFT_REWARD" -> "gift_watched_extra"
                                        "MAIN_TOP_GIFT_EXTRA" -> "gift_watched_extra"
                                        else -> "task_watched_extra"
                                    }
                                    // The dialog's context must be an Activity, or this cast
                                    // throws. Unlike the other paths, this one does not dismiss
                                    // the dialog before the ad is shown.
                                    val activity = dialog.context as Activity
                                    // RewardClickAction kind 0 answers a failed load, kind 1 the
                                    // earned reward.
                                    AdShower.showRewardAd(
                                        activity, adScene, null,
                                        RewardClickAction(dialog, 0),
                                        RewardClickAction(dialog, 1),
                                        )
                                }
                            }
                        }

                        }
