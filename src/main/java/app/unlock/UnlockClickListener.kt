/*
 * Handles taps on the unlock dialog's buttons, with the action code fixed at construction: 0
 * spends coins or opens rewards, 1 shows a reward ad, 2 closes, and any other value toggles
 * auto-unlock. Each branch compares dialog.userCoins with UnlockConfig.threshold() to choose the
 * analytics type label. Unlocks go through the host activity's viewModel.requestPlayVideo, with
 * different arguments for VideoDetailActivity and VideoJOWODetailActivity hosts. The listener
 * reads and writes state on the dialog: coins, episode, playInfo, watchAdVisible, isUnlocking and
 * the binding's switch.
 */
package app.unlock

import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.view.View
import ads.reward.AdShower
import analytics.AnalyticsEvent
import analytics.AnalyticsParam
import appcontext.AppContextHolder
import app.dispatch.MessageRunnable
import abtest.AppUtils.trackAnalyticsEvent
import app.ellatia.UnlockAction
import app.prefs.UnlockConfig
import app.prefs.UserPrefs
import util.StringFormatHelper
import com.tv.reelrocket.R
import com.tv.reelrocket.ui.pop.UnlockTipsPop
import com.tv.reelrocket.ui.rewards.RewardsActivity
import com.tv.reelrocket.ui.video.VideoDetailActivity
import com.tv.reelrocket.ui.video.VideoJOWODetailActivity
import com.drake.net.utils.scopeNetLife

/**
 * One listener is made per button; all of them share the same dialog.
 */
class UnlockClickListener(
    private val dialog: UnlockVideoDialog,
    private val action: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (action) {
            0 -> {  // unlock with coins, or get coins
                // With a threshold of 60, 40 coins gives fromAutoUnlock true and type
                // "unlock_not_coin", so the tap opens rewards; 60 coins passes the check below and
                // unlocks.
                val fromAutoUnlock = dialog.userCoins < UnlockConfig.threshold()
                val type = if (fromAutoUnlock) "unlock_not_coin" else "unlock_not_auto"
                if (dialog.userCoins >= UnlockConfig.threshold()) {
                    trackAnalyticsEvent(
                        AnalyticsEvent.UNLOCK_POP,
                        AnalyticsParam.TYPE to type,
                        AnalyticsParam.ACTION to "click_unlock_btn"
                    )
                    dialog.context?.let { con ->
                        when (con) {
                            is VideoJOWODetailActivity -> {
                                // playInfo!! requires playInfo to be set on this path; the last
                                // argument is 0 here and 1 in the reward-ad path.
                                con.viewModel.requestPlayVideo(
                                    con,
                                    1,
                                    dialog.episode,
                                    dialog.playInfo!!.id,
                                    0
                                )
                            }
                            else -> {
                                // For other hosts, the unlock result is handled by the dialog
                                // inside a network scope tied to its lifecycle, and only when
                                // playInfo is non-null.
                                dialog.playInfo?.let { info ->
                                    dialog.scopeNetLife { dialog.handleUnlockResult(this) }
                                }
                            }
                        }
                    }
                } else {
                    trackAnalyticsEvent(
                        AnalyticsEvent.UNLOCK_POP,
                        AnalyticsParam.TYPE to type,
                        AnalyticsParam.ACTION to "click_getcoins"
                    )
                    val context = dialog.context
                    // Without a context, an empty Intent is started instead of the rewards screen.
                    dialog.startActivity(if (context != null) Intent(context, RewardsActivity::class.java) else Intent())
                }

            }
            1 -> {  // ADS
                val fromAutoUnlock = dialog.userCoins < UnlockConfig.threshold()
                val type = if (fromAutoUnlock) "unlock_not_coin" else "unlock_not_auto"
                trackAnalyticsEvent(
                    AnalyticsEvent.UNLOCK_POP,
                    AnalyticsParam.TYPE to type,
                    AnalyticsParam.ACTION to "click_ad"
                )
                // requireActivity throws if the dialog is no longer attached; the ad is shown
                // under the "detail_ad_unlock" placement.
                AdShower.instance.showRevenueComparedAd(dialog.requireActivity(), "detail_ad_unlock",
                    preShow = {
                        val activity = dialog.activity
                        if (activity is VideoJOWODetailActivity) {
                            activity.viewModel
                        }
                    },

                    adCallback = {
                        val message = AppContextHolder.getContext().getString(R.string.reward_ad_is_not_ready_yet)
                        Handler(Looper.getMainLooper()).post(MessageRunnable(message, 1))
                        val activity = dialog.activity
                        if (activity is VideoJOWODetailActivity) {
                            activity.viewModel
                        }
                    }, rewardUnlock = {
                        // unlock
                        val activity = dialog.activity
                        if (activity != null) {
                            if (activity is VideoDetailActivity) {
                                // The episode is copied onto the activity first because the
                                // request below reads activity.currentEpisode.
                                activity.currentEpisode = dialog.episode
                                activity.viewModel.requestPlayVideo(
                                    activity,
                                    0,
                                    activity.currentEpisode,
                                    activity.shortPlayId,
                                    1
                                )
                                activity.isDestroyed
                            }
                            if (activity is VideoJOWODetailActivity) {
                                // The VideoJOWODetailActivity host is given the dialog's own
                                // episode and the playInfo id instead of activity fields.
                                activity.viewModel.requestPlayVideo(activity, 1, dialog.episode, dialog.playInfo!!.id, 1)
                            }
                        }
                    })

            }
            2 -> { // CLOSE
                val fromAutoUnlock = dialog.userCoins < UnlockConfig.threshold()
                val type = if (fromAutoUnlock) "unlock_not_coin" else "unlock_not_auto"
                trackAnalyticsEvent(
                    AnalyticsEvent.UNLOCK_POP,
                    AnalyticsParam.TYPE to type,
                    AnalyticsParam.ACTION to "click_close"
                )
                // The tips popup is offered only when coins are below the threshold and the
                // dialog's watch-ad option is visible.
                if(fromAutoUnlock){
                    // Any exception from building or showing the popup is swallowed, so the dialog
                    // is still dismissed below.
                    try {
                        if(dialog.watchAdVisible){
                            (dialog.requireContext() as? VideoDetailActivity)?.let{
                                val action = UnlockAction(dialog.requireContext(),it.viewModel)
                                it.viewModel.unlockTipsPop = UnlockTipsPop(dialog.requireContext(), action)
                                it.viewModel.unlockTipsPop?.showPopupWindow()
                            }
                            (dialog.requireContext() as? VideoJOWODetailActivity)?.let{
                                val action = UnlockAction(dialog.requireContext(),it.viewModel)
                                it.viewModel.unlockTipsPop = UnlockTipsPop(dialog.requireContext(), action)
                                it.viewModel.unlockTipsPop?.showPopupWindow()
                            }
                        }
                    }catch (e: Exception){
                    }
                }
                // isUnlocking is cleared before dismissal; dismissAllowingStateLoss lets the
                // dialog close even after the host has saved its state.
                dialog.isUnlocking = false
                dialog.dismissAllowingStateLoss()
            }
            else -> {  // AUTO UNLOCK
                val fromAutoUnlock = dialog.userCoins < UnlockConfig.threshold()
                val b = dialog.binding
                // The switch's selected state serves as the current on or off value; each tap
                // flips it.
                if (b.autoUnlockSwitch.isSelected) {
                    //close
                    val type = if (fromAutoUnlock) "unlock_not_coin" else "unlock_not_auto"
                    trackAnalyticsEvent(
                        AnalyticsEvent.UNLOCK_POP,
                        AnalyticsParam.TYPE to type,
                        AnalyticsParam.ACTION to "close_auto_unlock"
                    )
                    dialog.binding.autoUnlockSwitch.isSelected = false
                    // The choice is also written to UserPrefs.
                    UserPrefs.autoUnlockShortPlay = false
                    StringFormatHelper.showToast("stop auto unlock", 1, Handler(Looper.getMainLooper()))
                } else {
                    // start
                    dialog.binding.autoUnlockSwitch.isSelected = true
                    // Turning the switch on records the same preference as true.
                    UserPrefs.autoUnlockShortPlay = true
                    StringFormatHelper.showToast("start auto unlock", 1, Handler(Looper.getMainLooper()))
                }
            }
        }

    }
}
