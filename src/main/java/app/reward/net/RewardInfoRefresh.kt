/*
 * Fetches the current reward info and stores the remaining count on the main thread. It then
 * either starts the countdown with the animation view shown, or hides the countdown view when no
 * rewards remain.
 */
package app.reward.net

import android.view.View
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import com.tv.reelrocket.weight.RewardCountDownView
import reward2.MultiActionLambda
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext

suspend fun CoroutineScope.rewardInfoRefresh(
    countDownRewardView: RewardCountDownView,
) {
    val rewardTimesBean = async(Dispatchers.IO + SupervisorJob()) {
            rewardInfoRequest(
                "reward/info",
                null,
                MultiActionLambda.infoConfig
            )
        }.await()
    withContext(Dispatchers.Main) {
        app.prefs.UserPrefs.setQianDaiAdRemindCount(rewardTimesBean.rewardTimes)
    }
    // A zero or negative count hides the view without changing countDownState.
    if (rewardTimesBean.rewardTimes > 0) {
        countDownRewardView.binding?.lottieView?.visibility = View.VISIBLE
        RewardCountDownView.startCountDown(countDownRewardView)
    } else {
        countDownRewardView.visibility = View.GONE
    }
}
