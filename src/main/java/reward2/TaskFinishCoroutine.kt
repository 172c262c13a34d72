package reward2

import appcontext.AppContextHolder
import com.tv.reelrocket.data.model.PointBean
import com.tv.reelrocket.data.model.TaskConfig
import kotlinx.coroutines.CoroutineScope
import reward.RewardCoinsDialog
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async

/**
 * Reports [config] as finished, updates the task state held by [fragment]'s view model
 * and shows the earned points in a [RewardCoinsDialog].
 */
internal suspend fun CoroutineScope.finishTask(fragment: RewardsFragment, config: TaskConfig) {
    // The task is finished on the server first; a failure throws here, before any local state
    // changes or the dialog appears.
    val response = async(Dispatchers.IO + SupervisorJob(), block = { requestPoint("ellatia/task/finish", null, TaskIdPostLambda(config, 0)) }).await() as PointBean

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
