package reward2

import analytics.AnalyticsEvent
import analytics.AnalyticsParam
import app.store.ui.DispatchLambda
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import reward.RewardCoinsDialog
import kotlinx.coroutines.SupervisorJob
import com.drake.net.utils.scopeNetLife
import abtest.AppUtils

/**
 * 看广告奖励任务
 *
 * 处理观看广告获得奖励的逻辑：
 * 1. 发送任务完成请求
 * 2. 追踪完成事件
 * 3. 显示奖励金币对话框
 * 4. 通过 ViewModel 重新加载
 *
 * @param fragment RewardsFragment 引用
 *
 * @see reward.RewardCoinsDialog 奖励对话框
 */
internal class WatchAdRewardTask(
    private val fragment: RewardsFragment
) : suspend (CoroutineScope) -> Unit {
    /** Callers pass a continuation slot last; it is not used. */
    constructor(fragment: RewardsFragment, unused: Any?) : this(fragment)

    /**
     * The finish request runs on IO and is awaited. The dialog shows the returned point value as
     * text, and the reload follows the dialog.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        // Phase 1: 发送任务完成请求
        val deferred = scope.async(
            Dispatchers.IO + SupervisorJob(),
            block = PointRequest("ellatia/task/finish", null) { DispatchLambda.TASK_10003_BODY(it) }
        )
        // Tracking, the dialog and the reload run only after this returns a PointBean.
        val pointBean = deferred.await()

        // Phase 2: 追踪完成事件
        AppUtils.trackAnalyticsEvent(
            AnalyticsEvent.REWARDS_RESULT,
            Pair(AnalyticsParam.COMPLETE, "watch_ad")
        )

        // Phase 3: 显示奖励对话框
        RewardCoinsDialog(
            fragment.requireContext(),
            pointBean.point.toString(),
            "DAILY_WATCH_VIDEO"
        ).show()

        // Phase 4: 通过 ViewModel 重新加载
        val initialValue = RewardsFragment.INITIAL_VALUE
        val viewModel = fragment.viewModel
        // runLoad receives the same viewModel that PointLoadLambda wraps.
        viewModel.scopeNetLife(block = PointLoadLambda(viewModel))
    }
}
