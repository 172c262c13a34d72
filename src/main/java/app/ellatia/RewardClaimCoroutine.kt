/*
 * Claims a timed reward: requests reward/get on the IO dispatcher with the detail countdown
 * builder, saves the remaining claim count, shows a coin dialog with the awarded points and, once
 * no claims remain, hides the reward views and broadcasts a close event. invoke delegates to run.
 */
package app.ellatia

import android.view.View
import com.tv.reelrocket.data.model.CloseQianDaiRewardEvent
import com.tv.reelrocket.data.model.ScenesBean
import com.tv.reelrocket.ui.video.VideoDetailActivity
import reward.RewardCoinsDialog
import reward2.MultiActionLambda
import app.prefs.UserPrefs
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import com.drake.channel.sendEvent

/** The page whose timed reward is claimed. */
internal typealias RewardClaimOwner = VideoDetailActivity

internal class RewardClaimCoroutine(
    private val activity: VideoDetailActivity,
    private val view: View
) : suspend (CoroutineScope) -> Unit {

    /**
     * The trailing argument is ignored; the view supplies only the context for the dialog.
     */
    constructor(activity: VideoDetailActivity, view: View, @Suppress("UNUSED_PARAMETER") continuation: Any?) : this(activity, view)

    /** The claim of the detail page's own countdown (DeferredAction kind 5). */
    constructor(owner: RewardClaimOwner, @Suppress("UNUSED_PARAMETER") continuation: Any?) : this(owner, owner.binding.countDownReward)

    override suspend fun invoke(scope: CoroutineScope) = run(scope)

    suspend fun run(scope: CoroutineScope) {
        // A detached SupervisorJob parents the request, and the cast throws if the result is not a
        // ScenesBean.
        val scenes = scope.async(Dispatchers.IO + SupervisorJob(), block = ScenesRequestAlt("reward/get", null) { MultiActionLambda.detailCountDownPostAlt(this) }).await() as ScenesBean
        run {
            // Stored before the dialog appears, so the saved count matches this claim's response.
            UserPrefs.setQianDaiAdRemindCount(scenes.rewardTimes)
        }
        // The point value becomes text for the dialog, and armed is set before show is called.
        RewardCoinsDialog(
            view.getContext(),
            scenes.point.toString() + "",
            "REEL_ROCKET_DETAIL_COUNT_DOWN_REWARD_EXTRA"
        ).also { it.armed = true }.show()
        // Example: rewardTimes 1 keeps the views; 0 or any negative count hides them and sends
        // CloseQianDaiRewardEvent.
        if (scenes.rewardTimes <= 0) {
            VideoDetailActivity.hideRewardViews(activity)
            run {
                sendEvent(CloseQianDaiRewardEvent())
            }
        }
    }
}
