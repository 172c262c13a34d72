package reward2

import binding.bindResponseType
import com.drake.net.exception.ConvertException
import com.drake.net.exception.NetException
import com.tv.reelrocket.ReelRocketAPP
import com.tv.reelrocket.data.model.PointBean
import com.tv.reelrocket.data.model.TaskConfig
import convert.ConvertProvider
import app.global.AppGlobals
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import reward.RewardCoinsDialog
import app.stats.ConverterUtils
import types.ConverterFactory
import java.util.concurrent.CancellationException

// ─────────────────────────────────────────────────────────────────
//  脸书额外奖励任务
// ─────────────────────────────────────────────────────────────────
class FacebookRewardTask(
    private val fragment: RewardsFragment,
    private val taskConfig: TaskConfig
) {
    suspend fun run(scope: CoroutineScope) {
        // Its own SupervisorJob keeps a failed request from cancelling the scope's job; the error
        // still surfaces at await().
        val response: PointBean = scope.async(Dispatchers.IO + SupervisorJob()) {
            val builder = ConverterUtils.createScopedBuilder(this).apply {
                setUrl("ellatia/task/finish")
                retryCount = 5
                // Null when the context holds no CoroutineExceptionHandler.
                tag = this@async.coroutineContext[CoroutineExceptionHandler]
                body = null
                taskId(taskConfig, PvEvent.TASK_FB_EXTRA)
            }
            // Runs after every field is set, so the interceptor sees the final builder; skipped
            // when adCallback is null.
            AppGlobals.adCallback?.intercept(builder)

            val responseCls = PointBean::class
            bindResponseType(builder.config, responseCls)

            val request = builder.build()
            val exec = builder.client.newCall(request).execute()
            // Cancellation and network errors pass through unchanged; any other converter failure
            // is wrapped together with the response.
            try {
                ConvertProvider.getConverter(exec.request).convert(
                    ConverterFactory.createConverter(responseCls, false), exec
                ) as PointBean
            } catch (e: CancellationException) { throw e }
            catch (e: NetException) { throw e }
            catch (t: Throwable) { throw ConvertException(exec, "An unexpected error occurred in the converter", t) }
        }.await()

        // Reached only after a successful await(); a failed request skips reporting, reloading and
        // the dialog.
        fragment.viewModel.reportTaskComplete(taskConfig)
        fragment.viewModel.loadTask()
        ReelRocketAPP.getInstance()
        RewardCoinsDialog(
            fragment.requireContext(),
            response.point.toString(),
            "FACEBOOK_EXTRA_REWARD"
        ).show()
    }
}
