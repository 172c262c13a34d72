/*
 * Sends a POST request on the calling thread and turns the response into an untyped value using
 * the request's converter. The builder is filled in a fixed order: path, method, group, tag, then
 * the caller's `ext` block, then the global interceptor. Because the interceptor runs last, it
 * sees everything the caller changed. Converter failures are wrapped in ConvertException together
 * with the response, except cancellation and NetException, which pass through unchanged.
 */
package feedback

import com.drake.net.exception.ConvertException
import com.drake.net.exception.NetException
import java.util.concurrent.CancellationException
import kotlin.reflect.javaType
import kotlin.reflect.typeOf
import com.drake.net.NetConfig
import com.drake.net.request.BodyRequest
import com.drake.net.request.Method
import com.drake.net.request.setKType
import com.drake.net.request.converter
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive

@OptIn(ExperimentalStdlibApi::class)
internal suspend fun anyRequestCoroutine(
    scope: CoroutineScope,
    url: String,
    param: Any?,
    ext: ((BodyRequest) -> Unit)?
): Any {
    // Throws at once if the scope is already cancelled, so no request is built or sent for a dead
    // scope.
    scope.ensureActive()
    val requestImpl = BodyRequest().apply {
        setPath(url)
        method = Method.POST
        // The request group is the scope's CoroutineExceptionHandler, or null when the context has
        // none.
        setGroup(scope.coroutineContext[CoroutineExceptionHandler])
        setTag(param)
        ext?.invoke(this)
        val callback = NetConfig.requestInterceptor
        if (callback != null) {
            callback.interceptor(this)
        }
    }
    // Attaches the expected result type to the request so the converter can read it when decoding.
    requestImpl.okHttpRequest.setKType(typeOf<Any>())
    val request = requestImpl.buildRequest()
    // execute() blocks until the response arrives; the caller in SendReplyCoroutine runs this on
    // Dispatchers.IO.
    val response = requestImpl.okHttpClient.newCall(request).execute()
    return try {
        response.request.converter().onConvert<Any>(typeOf<Any>().javaType, response) as Any
    } catch (throwable: CancellationException) {
        throw throwable
    } catch (throwable: NetException) {
        throw throwable
    } catch (throwable: Throwable) {
        // Any other converter failure becomes a ConvertException that carries the response and
        // keeps the original as its cause.
        throw ConvertException(response, "An unexpected error occurred in the converter", throwable)
    }
}
