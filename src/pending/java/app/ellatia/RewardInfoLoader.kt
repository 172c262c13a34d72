package app.ellatia

import app.prefs.UserPrefs
import app.reward.RewardInfoBlock
import com.tv.reelrocket.data.model.CloseQianDaiRewardEvent
import com.tv.reelrocket.data.model.ScenesBean
import com.tv.reelrocket.ui.video.VideoDetailActivity

class RewardInfoLoader(
    @JvmField val activity: VideoDetailActivity
) : suspend (qe.c0_2) -> Unit {

    override suspend fun invoke(scope: qe.c0_2) {
        val deferred = da.n_2.e(
            scope,
            qe.m0_2.b.plus(x.q_2.e()),
            ScenesRequest("reward/info", null, RewardInfoBlock),
            2
        )
        val bean = c6.b_2(deferred).h() as ScenesBean

        val prefs = UserPrefs.prefs
        // The count is saved before the branch, so it is stored even when it is zero.
        UserPrefs.setQianDaiAdRemindCount(bean.rewardTimes)

        val rewardTimes = bean.rewardTimes
        // A positive count starts the countdown. Zero or less posts a close event and hides the
        // reward views.
        if (rewardTimes > 0) {
            VideoDetailActivity.startCountDown(activity)
        } else {
            t5.c_2.a(CloseQianDaiRewardEvent())
            VideoDetailActivity.hideRewardViews(activity)
        }
    }

}
