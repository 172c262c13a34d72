package app.reward.net

import android.view.View
import app.ui.CoroutineScope
import app.ui.Dispatchers
import com.tv.reelrocket.weight.RewardCountDownView
import converter.ConverterProvider
import coroutines.ApiRequestAsync
import deferred.ApiCallAwaiter
import reward2.MultiActionLambda

suspend fun CoroutineScope.rewardInfoRefresh(
    countDownRewardView: RewardCountDownView,
) {
    val rewardTimesBean = ApiCallAwaiter(
        ApiRequestAsync.async(this, Dispatchers.IO + ConverterProvider.createJob()) {
            rewardInfoRequest(
                "reward/info",
                null,
                MultiActionLambda.infoConfig
            )
        }
    ).await()
    ApiRequestAsync.withContext(Dispatchers.Main) {
        app.reward.net.RewardTimesCoroutine()
    }
    // A positive count shows the animation and starts the countdown; zero or less hides the whole
    // view.
    if (rewardTimesBean.rewardTimes > 0) {
        countDownRewardView.binding?.lottieView?.visibility = View.VISIBLE
        RewardCountDownView.startCountDown(countDownRewardView)
    } else {
        countDownRewardView.visibility = View.GONE
    }
}
