/*
 * Sends a blocking POST for the task-finish call and converts the response to FinishTaskResult.
 * Setup runs in a fixed order: path, method, group and tag, then the caller's block, then the
 * global interceptor, so the interceptor sees the block's changes. execute runs on the current
 * thread, which is why FinishTaskHandler starts this on the IO dispatcher.
 */
package reward2

import com.drake.net.exception.ConvertException
import com.drake.net.exception.NetException
import com.tv.reelrocket.data.model.FinishTaskResult
import kotlinx.coroutines.CoroutineScope
import java.util.concurrent.CancellationException
import kotlin.reflect.javaType
import kotlin.reflect.typeOf
import com.drake.net.NetConfig
import com.drake.net.request.BodyRequest
import com.drake.net.request.Method
import com.drake.net.request.setKType
import com.drake.net.request.converter
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.Dispatchers

// 发起请求并将响应转换为 FinishTaskResult
class FinishTaskRequest(
    private val path: String,
    private val body: Any?,
    private val block: ((BodyRequest) -> Unit)?,
) : suspend (CoroutineScope) -> FinishTaskResult {

    @OptIn(ExperimentalStdlibApi::class)
    override suspend fun invoke(scope: CoroutineScope): FinishTaskResult {
        // Throws at once if the scope is already cancelled, so no request is built or sent.
        scope.ensureActive()
        val builder = BodyRequest()

        builder.setPath(path)
        builder.method = Method.POST
        // The group is the scope's CoroutineExceptionHandler, or null when the context has none.
        builder.setGroup(scope.coroutineContext[CoroutineExceptionHandler])
        builder.setTag(body)

        block?.invoke(builder)
        NetConfig.requestInterceptor?.interceptor(builder)

        builder.okHttpRequest.setKType(typeOf<FinishTaskResult>())

        val request = builder.buildRequest()
        val rawResponse = builder.okHttpClient.newCall(request).execute()
        try {
            // A converter result of another type fails this cast with ClassCastException, which
            // the last catch wraps.
            return rawResponse.request.converter()
                .onConvert<Any>(
                    typeOf<FinishTaskResult>().javaType,
                    rawResponse
                ) as FinishTaskResult
        } catch (e: CancellationException) {
            // Cancellation and the library's own NetException pass through unchanged, so callers
            // can tell them apart from conversion failures.
            throw e
        } catch (e: NetException) {
            throw e
        } catch (t: Throwable) {
            // Any other failure is wrapped with the raw response attached.
            throw ConvertException(
                rawResponse,
                "An unexpected error occurred in the converter",
                t
            )
        }
    }
}
