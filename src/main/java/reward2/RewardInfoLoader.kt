/*
 * Requests reward/info in a separate coroutine, waits for its result and shows or hides the
 * fragment's check-in views from it.
 */
package reward2

import android.view.View
import app.binding.RewardsBinding
import com.tv.reelrocket.R
import com.tv.reelrocket.data.model.ScenesBean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async

/**
 * 签到/积分信息加载器
 *
 * 1. reward/info 请求 -> ScenesBean
 * 2. rewardTimes > 0：显示签到按钮 + 积分信息
 * 3. rewardTimes <= 0：隐藏签到按钮区域
 */
internal class RewardInfoLoader(private val fragment: RewardsFragment) {

    /**
     * 加载签到/积分状态。
     */
    suspend fun load(scope: CoroutineScope) {
        // With a new SupervisorJob as parent instead of the scope's job, a failed request does not
        // cancel the caller's scope, and cancelling the scope does not stop the request; errors
        // still surface at await.
        val response = scope.async(
                Dispatchers.IO + SupervisorJob(),
                block = ScenesRequest("reward/info", null) { MultiActionLambda.signDoubleScenePostAlt(it) }
            )
        val scenes = response.await() as ScenesBean

        // Example: rewardTimes 1 with point 20 fills tvCheckIn from add_coins with "20";
        // rewardTimes 0 hides flCheckIn.
        if (scenes.rewardTimes > 0) {
            (fragment.binding!! as RewardsBinding).tvCheckIn
                .setText(fragment.getString(R.string.add_coins, scenes.point.toString()))
            (fragment.binding!! as RewardsBinding).btnCheckIn.setVisibility(View.VISIBLE)
            (fragment.binding!! as RewardsBinding).alreadyCheckIn.setVisibility(View.GONE)
        } else {
            (fragment.binding!! as RewardsBinding).flCheckIn.setVisibility(View.GONE)
        }
    }
}
