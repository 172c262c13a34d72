/*
 * Sends a blocking GET for the task configuration and converts the body to List<TaskConfig>. The
 * full generic type goes to the converter twice: through setKType on the request and as the
 * javaType argument to onConvert. execute blocks the calling thread, so PointAndTaskLoader runs
 * this on the IO dispatcher.
 */
package reward2

import com.drake.net.exception.ConvertException
import com.drake.net.exception.NetException
import com.tv.reelrocket.data.model.TaskConfig
import kotlinx.coroutines.CoroutineScope
import java.util.concurrent.CancellationException
import kotlin.reflect.javaType
import kotlin.reflect.typeOf
import com.drake.net.NetConfig
import com.drake.net.request.UrlRequest
import com.drake.net.request.Method
import com.drake.net.request.setKType
import com.drake.net.request.converter
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.ensureActive

// 发起请求并将响应转换为 List<TaskConfig>
@Suppress("UNCHECKED_CAST")
class TaskConfigRequest(
    private val path: String,
    private val body: Any?,
    private val block: ((UrlRequest) -> Unit)?,
) : suspend (CoroutineScope) -> List<TaskConfig> {

    @OptIn(ExperimentalStdlibApi::class)
    override suspend fun invoke(scope: CoroutineScope): List<TaskConfig> {
        // Throws at once if the scope was cancelled, so no request is sent.
        scope.ensureActive()
        val builder = UrlRequest()

        builder.setPath(path)
        builder.method = Method.GET
        builder.setGroup(scope.coroutineContext[CoroutineExceptionHandler])
        builder.setTag(body)
        // The caller's block runs before the global interceptor, so the interceptor has the last
        // word on the request.
        block?.invoke(builder)
        NetConfig.requestInterceptor?.interceptor(builder)

        builder.okHttpRequest.setKType(typeOf<List<TaskConfig>>())

        val request = builder.buildRequest()
        val rawResponse = builder.okHttpClient.newCall(request).execute()

        try {
            // The cast checks only that the result is a List. Elements are not checked, so a
            // wrongly typed element fails later, where it is read.
            return rawResponse.request.converter().onConvert<Any>(
                typeOf<List<TaskConfig>>().javaType,
                rawResponse
            ) as List<TaskConfig>
        } catch (e: CancellationException) {
            throw e
        } catch (e: NetException) {
            throw e
        } catch (t: Throwable) {
            // Any other failure, including a non-List result, is wrapped with the raw response;
            // cancellation and NetException are rethrown as they are.
            throw ConvertException(
                rawResponse,
                "An unexpected error occurred in the converter",
                t
            )
        }
    }
}
