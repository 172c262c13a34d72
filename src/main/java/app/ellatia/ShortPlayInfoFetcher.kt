/*
 * Builds a GET request for a URL, applies the caller's builder and then the global request
 * interceptor, runs it on OkHttp and converts the response into a ShortPlayInfo through the
 * request's converter. Cancellation and network errors propagate as they are; any other converter
 * failure becomes a ConvertException carrying the response.
 */
package app.ellatia

import com.drake.net.exception.ConvertException
import com.drake.net.exception.NetException
import com.tv.reelrocket.data.model.ShortPlayInfo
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
 * Executes the request for [url] and converts the response to [ShortPlayInfo].
 */
@OptIn(ExperimentalStdlibApi::class)
suspend fun CoroutineScope.fetchShortPlayInfo(
    url: String,
    param: Any?,
    build: (UrlRequest.() -> Unit)?
): ShortPlayInfo {
    ensureActive()
    val request = UrlRequest()
    request.setPath(url)
    request.method = Method.GET
    // Groups the request under the scope's exception handler, which is null when the context holds
    // none.
    request.setGroup(this.coroutineContext[CoroutineExceptionHandler])
    request.setTag(param)
    build?.invoke(request)

    val interceptor = NetConfig.requestInterceptor
    if (interceptor != null) {
        interceptor.interceptor(request)
    }

    // Records the expected type on the request before the call, so the converter can read it when
    // decoding.
    request.okHttpRequest.setKType(typeOf<ShortPlayInfo>())
    val call = request.okHttpClient.newCall(request.buildRequest())
    val response = call.execute()

    var result = try {
        val converter = response.request.converter()
        val type = typeOf<ShortPlayInfo>().javaType
        converter.onConvert<Any>(type, response) as ShortPlayInfo
    } catch (e: CancellationException) {
        throw e
    } catch (e: NetException) {
        throw e
    } catch (e: Throwable) {
        throw ConvertException(response, "An unexpected error occurred in the converter", e)
    }

    return result
}
