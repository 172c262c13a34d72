/*
 * Builds a GET request for a URL, applies the caller's builder and then the global request
 * interceptor, runs it on OkHttp and turns the response into a PointBean through the converter
 * attached to the request. Cancellation and network errors propagate unchanged; any other
 * converter failure is wrapped in a ConvertException that carries the response.
 */
package app.ellatia

import com.drake.net.exception.ConvertException
import com.drake.net.exception.NetException
import com.tv.reelrocket.data.model.PointBean
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import com.drake.net.NetConfig
import com.drake.net.request.UrlRequest
import com.drake.net.request.Method
import com.drake.net.request.setKType
import com.drake.net.request.converter
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.ensureActive
import kotlin.reflect.typeOf
import kotlin.reflect.javaType

/**
 * Executes the request for [url] and converts the response to [PointBean].
 */
@OptIn(ExperimentalStdlibApi::class)
suspend fun CoroutineScope.fetchPoints(
    url: String,
    param: Any?,
    build: (UrlRequest.() -> Unit)?
): PointBean {
    // Throws at once if the scope is already cancelled, before any request is built.
    ensureActive()
    val request = UrlRequest()
    request.setPath(url)
    request.method = Method.GET
    request.setGroup(this.coroutineContext[CoroutineExceptionHandler])
    request.setTag(param)
    build?.invoke(request)

    val interceptor = NetConfig.requestInterceptor
    if (interceptor != null) {
        // Called after the builder, so the interceptor sees, and can override, whatever the caller
        // set.
        interceptor.interceptor(request)
    }

    request.okHttpRequest.setKType(typeOf<PointBean>())
    val call = request.okHttpClient.newCall(request.buildRequest())
    // Blocks the calling thread until the response arrives rather than suspending.
    val response = call.execute()

    var result = try {
        val converter = response.request.converter()
        val type = typeOf<PointBean>().javaType
        converter.onConvert<Any>(type, response) as PointBean
    } catch (e: CancellationException) {
        throw e
    } catch (e: NetException) {
        throw e
    } catch (e: Throwable) {
        throw ConvertException(
            response,
            "An unexpected error occurred in the converter",
            e
        )
    }

    return result
}
