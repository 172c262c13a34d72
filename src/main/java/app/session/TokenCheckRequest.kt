/*
 * Sends a POST to the given path and converts the response body to a Boolean. The builder is set
 * up in a fixed order: path, method, group from the scope's exception handler, tag, the caller's
 * setup and then the global interceptor, so the interceptor sees what setup changed.
 */
package app.session

import com.drake.net.exception.ConvertException
import com.drake.net.exception.NetException
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlin.reflect.typeOf
import com.drake.net.NetConfig
import com.drake.net.request.BodyRequest
import com.drake.net.request.Method
import com.drake.net.request.setKType
import com.drake.net.request.converter
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.ensureActive
import kotlin.reflect.javaType

@OptIn(ExperimentalStdlibApi::class)
suspend fun CoroutineScope.TokenCheckRequest(
    url: String,
    method: Any? = null,
    setup: (BodyRequest.() -> Unit)? = null
): Boolean {
    ensureActive()
    val builder = BodyRequest()
    builder.setPath(url)
    builder.method = Method.POST
    builder.setGroup(this.coroutineContext[CoroutineExceptionHandler])
    builder.setTag(method)
    setup?.invoke(builder)
    NetConfig.requestInterceptor?.interceptor(builder)
    builder.okHttpRequest.setKType(typeOf<Boolean>())
    val request = builder.buildRequest()
    // execute() blocks until the response arrives, so callers run this on an IO dispatcher.
    val response = builder.okHttpClient.newCall(request).execute()
    try {
        return response.request.converter().onConvert<Any>(typeOf<Boolean>().javaType, response) as Boolean
    } catch (e: CancellationException) {
        throw e
    } catch (e: NetException) {
        throw e
    } catch (e: Throwable) {
        // Any other converter failure, including a result that isn't a Boolean, is wrapped with
        // the response attached, while cancellation and NetException pass through as they are.
        throw ConvertException(response, "An unexpected error occurred in the converter", e)
    }
}
