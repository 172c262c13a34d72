/*
 * Sends a blocking GET for the user's points and converts the response to PointBean. It follows
 * the same steps as the other request classes here: check cancellation, set path, method, group
 * and tag, apply the caller's block and then the global interceptor, execute, convert. execute
 * blocks its thread, so PointAndTaskLoader runs this on the IO dispatcher.
 */
package reward2

import com.drake.net.exception.ConvertException
import com.drake.net.exception.NetException
import com.tv.reelrocket.data.model.PointBean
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
import kotlinx.coroutines.Dispatchers

// 发起请求并将响应转换为 PointBean
class PointRequest2(
    private val path: String,
    private val body: Any?,
    private val block: ((UrlRequest) -> Unit)?,
) : suspend (CoroutineScope) -> PointBean {

    @OptIn(ExperimentalStdlibApi::class)
    override suspend fun invoke(scope: CoroutineScope): PointBean {
        // Throws at once if the scope is cancelled, so no request goes out.
        scope.ensureActive()
        val builder = UrlRequest()

        builder.setPath(path)
        builder.method = Method.GET
        builder.setGroup(scope.coroutineContext[CoroutineExceptionHandler])
        builder.setTag(body)

        block?.invoke(builder)
        // This runs after the caller's block, so the interceptor can override what the block set.
        NetConfig.requestInterceptor?.interceptor(builder)

        builder.okHttpRequest.setKType(typeOf<PointBean>())

        val request = builder.buildRequest()
        val rawResponse = builder.okHttpClient.newCall(request).execute()
        try {
            // A converter result that is not a PointBean fails this cast, and the last catch wraps
            // the error.
            return rawResponse.request.converter()
                .onConvert<Any>(
                    typeOf<PointBean>().javaType,
                    rawResponse
                ) as PointBean
        } catch (e: CancellationException) {
            // Cancellation and NetException are rethrown as they are, not wrapped.
            throw e
        } catch (e: NetException) {
            throw e
        } catch (t: Throwable) {
            // Wraps every other converter failure and keeps the raw response for the caller.
            throw ConvertException(
                rawResponse,
                "An unexpected error occurred in the converter",
                t
            )
        }
    }
}
