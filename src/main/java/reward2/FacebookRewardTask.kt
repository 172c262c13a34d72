/*
 * Reports one task as finished to the server, then refreshes the task list and shows the earned
 * points in a dialog. The POST runs in an async block on the IO dispatcher while the caller
 * suspends on await. Only after it returns a PointBean do the two view-model calls and the dialog
 * run, so a failed request skips all three. The request matches ShortPlayRewardTask except for the
 * second argument to TaskIdPostLambda.
 */
package reward2

import com.drake.net.exception.ConvertException
import com.drake.net.exception.NetException
import com.tv.reelrocket.ReelRocketAPP
import com.tv.reelrocket.data.model.PointBean
import com.tv.reelrocket.data.model.TaskConfig
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import reward.RewardCoinsDialog
import java.util.concurrent.CancellationException
import com.drake.net.NetConfig
import com.drake.net.request.BodyRequest
import com.drake.net.request.Method
import com.drake.net.request.setKType
import com.drake.net.request.converter
import kotlinx.coroutines.ensureActive
import kotlin.reflect.typeOf
import kotlin.reflect.javaType

// ─────────────────────────────────────────────────────────────────
//  脸书额外奖励任务
// ─────────────────────────────────────────────────────────────────
class FacebookRewardTask(
    private val fragment: RewardsFragment,
    private val taskConfig: TaskConfig
) {
    @OptIn(ExperimentalStdlibApi::class)
    suspend fun run(scope: CoroutineScope) {
        // The added SupervisorJob becomes the parent of this async, so it is not a child of
        // scope's job; any exception it throws is still rethrown by await.
        val response: PointBean = scope.async(Dispatchers.IO + SupervisorJob()) {
            ensureActive()
            val builder = BodyRequest().apply {
                setPath("ellatia/task/finish")
                method = Method.POST
                setGroup(this@async.coroutineContext[CoroutineExceptionHandler])
                setTag(null)
                // Invoked last on the builder with taskConfig and 1, so it can change anything set
                // above.
                TaskIdPostLambda(taskConfig, 1)(this)
            }
            NetConfig.requestInterceptor?.interceptor(builder)

            val responseCls = PointBean::class
            builder.okHttpRequest.setKType(typeOf<PointBean>())

            val request = builder.buildRequest()
            val exec = builder.okHttpClient.newCall(request).execute()
            // Cancellation and NetException are rethrown as they are; any other error, such as the
            // cast to PointBean failing, becomes a ConvertException carrying the response.
            try {
                exec.request.converter().onConvert<Any>(
                    typeOf<PointBean>().javaType, exec
                ) as PointBean
            } catch (e: CancellationException) { throw e }
            catch (e: NetException) { throw e }
            catch (t: Throwable) { throw ConvertException(exec, "An unexpected error occurred in the converter", t) }
        }.await()

        fragment.viewModel.reportTaskComplete(taskConfig)
        fragment.viewModel.loadTask()
        ReelRocketAPP.getInstance()
        // requireContext throws if the fragment is no longer attached by the time the request
        // returns.
        RewardCoinsDialog(
            fragment.requireContext(),
            response.point.toString(),
            "FACEBOOK_EXTRA_REWARD"
        ).show()
    }
}
