package app.reward.net

import android.content.Context
import android.view.View
import app.prefs.UserPrefs
import app.ui.CoroutineScope
import app.ui.Dispatchers
import appcontext.AppContextHolder
import com.tv.reelrocket.data.model.CloseQianDaiRewardEvent
import com.tv.reelrocket.weight.RewardCountDownView
import converter.ConverterProvider
import coroutines.ApiRequestAsync
import deferred.ApiCallAwaiter
import events.EventBus
import reward.RewardCoinsDialog
import reward2.MultiActionLambda

suspend fun CoroutineScope.claimRewardAndRefresh(
    context: Context,
    countDownRewardView: RewardCountDownView,
) {
    val rewardTimesBean = ApiCallAwaiter(
        ApiRequestAsync.async(this, Dispatchers.IO + ConverterProvider.createJob()) {
            claimRewardRequest(
                "reward/get",
                null,
                MultiActionLambda.claimConfig
            )
        }
    ).await()
    // The remaining count is stored before the dialog or countdown reacts to it.
    UserPrefs.setQianDaiAdRemindCount(rewardTimesBean.rewardTimes)
    RewardCoinsDialog(
        context,
        rewardTimesBean.point.toString(),
        "REEL_ROCKET_DETAIL_COUNT_DOWN_REWARD_EXTRA"
    ).show()
    // With no rewards left, state 2 ends the countdown: the progress listener and pending handler
    // callbacks are dropped so nothing restarts it, the view is hidden and a close event is
    // posted. Otherwise state 0 restarts the countdown.
    if (rewardTimesBean.rewardTimes <= 0) {
        countDownRewardView.countDownState = 2
        countDownRewardView.binding?.progressBar?.setOnProgressChangeListener(null)
        countDownRewardView.countDownHandler?.removeCallbacksAndMessages(null)
        countDownRewardView.visibility = View.GONE
        EventBus.post(CloseQianDaiRewardEvent())
    } else {
        countDownRewardView.countDownState = 0
        RewardCountDownView.startCountDown(countDownRewardView)
    }
    AppContextHolder.refresh()
}
