/*
 * Finishes task 10001 after a login: it runs a finish request on the IO dispatcher and waits for
 * the result. On code 200 it reports the task and shows a coin dialog. The task list is reloaded
 * for any returned code.
 */
package reward2

import app.store.ui.DispatchLambda
import com.tv.reelrocket.data.model.FinishTaskResult
import com.tv.reelrocket.data.model.TaskConfig
import reward.RewardCoinsDialog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.SupervisorJob

class FinishTaskHandler(
    private val fragment: RewardsFragment,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // SupervisorJob replaces the scope's job as parent, so a failure here does not cancel the
        // caller's scope; the exception still surfaces at await.
        val deferred: Deferred<FinishTaskResult> = scope.async(
                Dispatchers.IO + SupervisorJob(),
                block = FinishTaskRequest("ellatia/task/finish", null) { DispatchLambda.TASK_10001_BODY(it) }
            )
        handleResult(deferred.await())
    }

    private fun handleResult(result: FinishTaskResult) {
        if (result.code == 200) {
            fragment.viewModel.reportTaskComplete(TaskConfig(10001, 0, 0, 0, 0, "", "", 0, 0))
            RewardCoinsDialog(
                fragment.requireContext(),
                result.point.toString(),
                "FACEBOOK_EXTRA_REWARD"
            ).show()
        }
        // This also runs on a non-200 code, but it is skipped when await throws.
        fragment.viewModel.observeTasks()
    }
}
