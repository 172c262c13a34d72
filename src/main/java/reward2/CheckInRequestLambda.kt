/*
 * Sends a blocking POST through the Net library's BodyRequest and converts the response body to a
 * Boolean. The builder is filled in a fixed order: path, method, exception-handler group and tag
 * first, then the caller's block, then the global interceptor, then the target KType. Only after
 * that is the request built and executed.
 */
package reward2

import com.drake.net.exception.ConvertException
import com.drake.net.exception.NetException
import java.util.concurrent.CancellationException
import com.drake.net.NetConfig
import com.drake.net.request.BodyRequest
import com.drake.net.request.Method
import com.drake.net.request.setKType
import com.drake.net.request.converter
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive
import kotlin.reflect.typeOf
import kotlin.reflect.javaType

class CheckInRequestLambda(
    private val url: String,
    private val params: Any?,
    private val block: ((BodyRequest) -> Unit)?
) : suspend (CoroutineScope) -> Boolean {

    @OptIn(ExperimentalStdlibApi::class)
    override suspend fun invoke(scope: CoroutineScope): Boolean {
        // Throws at once if the scope is already cancelled, so no request is built or sent.
        scope.ensureActive()
        val builder = BodyRequest()
        builder.setPath(url)
        builder.method = Method.POST
        builder.setGroup(scope.coroutineContext[CoroutineExceptionHandler])
        builder.setTag(params)
        // The caller's block runs before the global interceptor, so the interceptor sees the
        // caller's changes.
        block?.invoke(builder)
        NetConfig.requestInterceptor?.interceptor(builder)

        builder.okHttpRequest.setKType(typeOf<Boolean>())
        val request = builder.buildRequest()
        // execute() blocks the calling thread, so this must run off the main thread, as
        // CheckInLambda does with Dispatchers.IO.
        val response = builder.okHttpClient.newCall(request).execute()
        // Cancellation and Net exceptions pass through unchanged. Any other throwable, including a
        // failed cast to Boolean, is wrapped in a ConvertException that carries the response.
        try {
            return response.request.converter().onConvert<Any>(typeOf<Boolean>().javaType, response) as Boolean
        } catch (e: CancellationException) {
            throw e
        } catch (e: NetException) {
            throw e
        } catch (t: Throwable) {
            throw ConvertException(
                response,
                "An unexpected error occurred in the converter",
                t
            )
        }
    }
}
