/*
 * Claims a reward over the network, stores the remaining reward count, shows the coin dialog, then
 * either shuts down or restarts the countdown view, and finally broadcasts a points refresh.
 */
package app.reward.net

import android.content.Context
import android.view.View
import app.prefs.UserPrefs
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import com.tv.reelrocket.data.model.RefreshPoints
import com.tv.reelrocket.data.model.CloseQianDaiRewardEvent
import com.tv.reelrocket.weight.RewardCountDownView
import reward.RewardCoinsDialog
import reward2.MultiActionLambda
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import com.drake.channel.sendEvent

suspend fun CoroutineScope.claimRewardAndRefresh(
    context: Context,
    countDownRewardView: RewardCountDownView,
) {
    // The blocking request runs on IO under its own SupervisorJob, so its failure does not cancel
    // the calling scope, but await still rethrows it. The code after await runs in the caller's
    // context.
    val rewardTimesBean = async(Dispatchers.IO + SupervisorJob()) {
            claimRewardRequest(
                "reward/get",
                null,
                MultiActionLambda.claimConfig
            )
        }.await()
    UserPrefs.setQianDaiAdRemindCount(rewardTimesBean.rewardTimes)
    RewardCoinsDialog(
        context,
        rewardTimesBean.point.toString(),
        "REEL_ROCKET_DETAIL_COUNT_DOWN_REWARD_EXTRA"
    ).show()
    // State 2 makes RewardProgressCallback ignore play/pause flags. The progress listener and
    // pending handler messages are dropped so nothing restarts the hidden view.
    if (rewardTimesBean.rewardTimes <= 0) {
        countDownRewardView.countDownState = 2
        countDownRewardView.binding?.progressBar?.setOnProgressChangeListener(null)
        countDownRewardView.countDownHandler?.removeCallbacksAndMessages(null)
        countDownRewardView.visibility = View.GONE
        sendEvent(CloseQianDaiRewardEvent())
    } else {
        countDownRewardView.countDownState = 0
        RewardCountDownView.startCountDown(countDownRewardView)
    }
    sendEvent(RefreshPoints())
}
