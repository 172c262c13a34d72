/*
 * Loads the user's points and the task configuration in parallel, stores the points and builds a
 * mixed display list for the task screen. Both requests start before either is awaited, and both
 * awaits come before any write, so a failure in either leaves prefs and view model untouched. The
 * list skips the first two tasks and puts headers and an optional invite row before the third. The
 * first header is dropped when both skipped tasks are done.
 */
package reward2

import app.prefs.AdIdPrefs
import app.prefs.UserPrefs
import com.tv.reelrocket.R
import com.tv.reelrocket.ReelRocketAPP
import com.tv.reelrocket.data.model.InviteItemBean
import com.tv.reelrocket.data.model.PointBean
import com.tv.reelrocket.data.model.TaskConfig
import com.tv.reelrocket.data.model.TitleBean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.SupervisorJob
import reward2.TaskViewModel as RewardsViewModel

class PointAndTaskLoader(
    private val viewModel: RewardsViewModel
) : suspend (CoroutineScope) -> Unit {
    /** Callers pass a continuation slot last; it is not used. */
    constructor(viewModel: RewardsViewModel, unused: Any?) : this(viewModel)

    override suspend fun invoke(scope: CoroutineScope) {
        // 请求1：用户积分
        val awaitPoint: Deferred<PointBean> = scope.async(
                Dispatchers.IO + SupervisorJob(),
                block = PointRequest2("ellatia/user/point", null, null)
            )
        // 请求2：任务配置
        val awaitConfig: Deferred<List<TaskConfig>> = scope.async(
                Dispatchers.IO + SupervisorJob(),
                block = TaskConfigRequest("ellatia/task/config", null, null)
            )

        val config = awaitConfig.await()
        val point = awaitPoint.await()

        UserPrefs.setUserCoins(point.point)
        // taskList receives the PointBean itself; the task rows go to taskStatus at the end.
        viewModel.taskList.setValue(point)

        // 前两个任务不进列表；第三个任务前插入标题与可选的邀请项
        val displayList = mutableListOf<Any>()
        var idx = 0
        for (item in config) {
            // Indexes 0 and 1 are skipped. Example: five tasks give high-reward title, invite row
            // if enabled, common-task title, then tasks 2, 3 and 4.
            if (idx !in 0..1) {
                when (idx) {
                    2 -> {
                        displayList += TitleBean(
                            ReelRocketAPP.getContext().getString(R.string.high_reward)
                        )
                        // The prefs are initialised lazily before each read.
                        if (AdIdPrefs.prefs == null) AdIdPrefs.prefs = AdIdPrefs.init()
                        // Only the value 1 adds the invite row; its coin amount is 50 when unset.
                        if (AdIdPrefs.prefs.getInt("sp_share_turn_or_off", 0) == 1) {
                            if (AdIdPrefs.prefs == null) AdIdPrefs.prefs = AdIdPrefs.init()
                            val rewardCoins = AdIdPrefs.prefs.getInt("sp_invite_user_reward_coins", 50)
                            displayList += InviteItemBean(rewardCoins)
                        }
                        displayList += TitleBean(
                            ReelRocketAPP.getContext().getString(R.string.common_task)
                        )
                        displayList += item
                    }
                    else -> {
                        displayList += item
                    }
                }
            }
            idx++
        }

        // 前两个任务都已完成时去掉第一个标题
        if (config.size > 2) {
            if (config[0].completeStatus == 2 && config[1].completeStatus == 2) {
                // Index 0 is the high-reward title here, because any config longer than two
                // reaches idx 2.
                displayList.removeAt(0)
            }
        }

        viewModel.taskStatus.setValue(displayList)
    }
}
