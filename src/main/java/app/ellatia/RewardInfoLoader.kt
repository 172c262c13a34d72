/*
 * Loads reward info for the detail screen and stores its reward count. It then either starts the
 * countdown or, when no rewards are left, closes and hides the reward UI.
 */
package app.ellatia

import app.prefs.UserPrefs
import reward2.MultiActionLambda
import com.tv.reelrocket.data.model.CloseQianDaiRewardEvent
import com.tv.reelrocket.data.model.ScenesBean
import com.tv.reelrocket.ui.video.VideoDetailActivity
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import com.drake.channel.sendEvent

class RewardInfoLoader(
    @JvmField val activity: VideoDetailActivity
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val deferred = scope.async(Dispatchers.IO + SupervisorJob(), block = ScenesRequest("reward/info", null) { MultiActionLambda.detailCountDownPost(this) })
        val bean = deferred.await() as ScenesBean

        val prefs = UserPrefs.prefs
        // The count is stored before branching, so a count of zero is saved too.
        UserPrefs.setQianDaiAdRemindCount(bean.rewardTimes)

        val rewardTimes = bean.rewardTimes
        // A zero or negative count broadcasts the close event before hiding the views.
        if (rewardTimes > 0) {
            VideoDetailActivity.startCountDown(activity)
        } else {
            sendEvent(CloseQianDaiRewardEvent())
            VideoDetailActivity.hideRewardViews(activity)
        }
    }

}
