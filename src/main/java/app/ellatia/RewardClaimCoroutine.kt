package app.ellatia

import android.view.View
import com.tv.reelrocket.data.model.CloseQianDaiRewardEvent
import com.tv.reelrocket.data.model.ScenesBean
import com.tv.reelrocket.ui.video.VideoDetailActivity
import reward.RewardCoinsDialog
import reward2.LongAwardBenefits
import app.prefs.UserPrefs
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import com.drake.channel.sendEvent

internal class RewardClaimCoroutine(
    private val activity: VideoDetailActivity,
    private val view: View
) {

    suspend fun run(scope: CoroutineScope) {
        val scenes = scope.async(Dispatchers.IO + SupervisorJob(), block = ScenesRequestAlt("reward/get", null, LongAwardBenefits::configureRewardRequest)::request).await() as ScenesBean
        g4.j_2.i()
        run {
            // The remaining reward count from the response is stored before the coins dialog is
            // shown.
            UserPrefs.setQianDaiAdRemindCount(scenes.getRewardTimes())
        }
        RewardCoinsDialog(
            mContext = view.getContext(),
            coinsMessage = scenes.getPoint().toString() + "",
            tag = "REEL_ROCKET_DETAIL_COUNT_DOWN_REWARD_EXTRA"
        ).also { it.armed = true }.show()
        // Zero or negative remaining times means no more rewards, so the reward views are hidden
        // and a CloseQianDaiRewardEvent is posted.
        if (scenes.getRewardTimes() <= 0) {
            VideoDetailActivity.hideRewardViews(activity)
            run {
                sendEvent(CloseQianDaiRewardEvent())
            }
        }
    }
}
