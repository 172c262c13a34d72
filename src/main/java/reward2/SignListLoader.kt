/*
 * Fetches the sign-in rules and the user's sign-in status in parallel, then numbers each day and
 * sets its state before posting the list. Each fetch runs on the IO dispatcher under its own
 * SupervisorJob, so one failing does not cancel the other. Awaiting a failed fetch throws, though,
 * and then nothing is posted.
 */
package reward2

import com.tv.reelrocket.data.model.SignBean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.SupervisorJob
import reward2.TaskViewModel as RewardsViewModel

class SignListLoader(
    private val viewModel: RewardsViewModel,
) : suspend (CoroutineScope) -> Unit {
    /** Callers pass a continuation slot last; it is not used. */
    constructor(viewModel: RewardsViewModel, unused: Any?) : this(viewModel)

    override suspend fun invoke(scope: CoroutineScope) {
        // 区块1：签到列表
        val signListDeferred: Deferred<List<SignBean>> = scope.async(
                Dispatchers.IO + SupervisorJob(),
                block = { SignListFetcher("sign/rule", null, null).fetch(this) }
            )

        // 区块2：签到状态
        val signInfoDeferred: Deferred<SignBean> = scope.async(
                Dispatchers.IO + SupervisorJob(),
                block = { SignFetcher("sign/info", null, null).fetch(this) }
            )

        val list = signListDeferred.await()
        val info = signInfoDeferred.await()

        // 已签的天为 2，当天未签为 1，之后为 0
        list.forEachIndexed { idx, bean ->
            val pos = idx + 1
            // Days are numbered from 1.
            bean.day = pos
            // Example: with signDay 3, signType 1 gives states 2,2,2,0 and any other signType
            // gives 2,2,1,0.
            bean.state = when {
                pos < info.signDay -> 2
                pos == info.signDay -> if (info.signType == 1) 2 else 1
                else -> 0
            }
        }

        // The list is posted only after every bean has its day and state.
        viewModel.taskResult.postValue(list)
    }
}
