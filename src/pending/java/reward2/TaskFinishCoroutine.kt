package reward2

import appcontext.AppContextHolder
import awaiter.ApiCallAwaiter
import com.tv.reelrocket.data.model.PointBean
import com.tv.reelrocket.data.model.TaskConfig
import coroutines.DispatcherPool
import kotlinx.coroutines.CoroutineScope
import launcher.ApiRequestAsync
import net.ConverterProvider
import reward.RewardCoinsDialog

/**
 * Reports [config] as finished, updates the task state held by [fragment]'s view model
 * and shows the earned points in a [RewardCoinsDialog].
 */
internal suspend fun CoroutineScope.finishTask(fragment: RewardsFragment, config: TaskConfig) {
    // The task is finished on the server first; a failure throws here, before any local state
    // changes or the dialog appears.
    val response = ApiCallAwaiter(
        ApiRequestAsync.launch(
            this,
            DispatcherPool.background.plus(ConverterProvider.requestContext()),
            { requestPoint("ellatia/task/finish", null, TaskIdPostLambda(config, 0)) }
        )
    ).await() as PointBean

    // Local task state is updated before the rewards state is refreshed.
    fragment.viewModel.reportTaskComplete(config)
    fragment.viewModel.refreshRewardsState()

    AppContextHolder.refreshSharePromotionPrompt()

    // The dialog shows the point value returned by the finish call as text.
    RewardCoinsDialog(
        fragment.requireContext(),
        response.point.toString(),
        "FACEBOOK_EXTRA_REWARD",
    ).show()
}
