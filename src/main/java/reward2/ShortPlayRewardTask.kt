/*
 * Marks one task finished through the same task/finish POST, then refreshes tasks and shows the
 * points earned. The request blocks on the IO dispatcher inside async and run suspends on await.
 * Any request or conversion error propagates out of await, so reportTaskComplete, loadTask and the
 * dialog are reached only on success. It differs from FacebookRewardTask only in passing 2 to
 * TaskIdPostLambda and in the dialog label.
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
//  看短剧视频奖励任务
//     请求与脸书额外奖励相同
// ─────────────────────────────────────────────────────────────────
class ShortPlayRewardTask(
    private val fragment: RewardsFragment,
    private val taskConfig: TaskConfig
) {
    @OptIn(ExperimentalStdlibApi::class)
    suspend fun run(scope: CoroutineScope) {
        // Dispatchers.IO keeps the blocking execute off the caller's thread; the SupervisorJob
        // detaches this async from scope's job, though await still delivers its failure.
        val response: PointBean = scope.async(Dispatchers.IO + SupervisorJob()) {
            ensureActive()
            val builder = BodyRequest().apply {
                setPath("ellatia/task/finish")
                method = Method.POST
                setGroup(this@async.coroutineContext[CoroutineExceptionHandler])
                setTag(null)
                // Applied after the fixed settings with taskConfig and 2, so whatever it sets wins
                // over them.
                TaskIdPostLambda(taskConfig, 2)(this)
            }
            NetConfig.requestInterceptor?.interceptor(builder)

            val responseCls = PointBean::class
            builder.okHttpRequest.setKType(typeOf<PointBean>())

            val request = builder.buildRequest()
            val exec = builder.okHttpClient.newCall(request).execute()
            // A non-PointBean or null result fails the cast and is wrapped in ConvertException;
            // cancellation and NetException stay unwrapped.
            try {
                exec.request.converter().onConvert<Any>(
                    typeOf<PointBean>().javaType, exec
                ) as PointBean
            } catch (e: CancellationException) { throw e }
            catch (e: NetException) { throw e }
            catch (t: Throwable) { throw ConvertException(exec, "An unexpected error occurred in the converter", t) }
        }.await()

        // These calls run back in the caller's context after await, in this order: report, reload,
        // then dialog.
        fragment.viewModel.reportTaskComplete(taskConfig)
        fragment.viewModel.loadTask()
        ReelRocketAPP.getInstance()
        RewardCoinsDialog(
            fragment.requireContext(),
            response.point.toString(),
            "TASK_COMPLETE_" + "SHORT_PLAY_VIDEO"
        ).show()
    }
}
