/*
 * Fetches watch history in the same way: builds a GET, lets the caller's config and then the
 * global interceptor adjust it, runs it blocking and converts the body to List<ShortPlayInfo>.
 */
package app.home

import com.drake.net.exception.ConvertException
import com.drake.net.exception.NetException
import com.tv.reelrocket.data.model.ShortPlayInfo
import java.util.concurrent.CancellationException
import kotlin.reflect.javaType
import kotlin.reflect.typeOf
import com.drake.net.NetConfig
import com.drake.net.request.UrlRequest
import com.drake.net.request.Method
import com.drake.net.request.setKType
import com.drake.net.request.converter
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive

@OptIn(ExperimentalStdlibApi::class)
@Suppress("UNCHECKED_CAST")
suspend fun CoroutineScope.watchHistoryRequest(
    url: String,
    params: Any?,
    config: (UrlRequest.() -> Unit)?,
): List<ShortPlayInfo> {
    // Throws at once if the scope is already cancelled, so no request is sent.
    ensureActive()
    val builder = UrlRequest()
    builder.setPath(url)
    // numeric request method code
    builder.method = Method.GET
    builder.setGroup(coroutineContext[CoroutineExceptionHandler])
    builder.setTag(params)
    // The caller's config runs first; the interceptor can still override it.
    config?.invoke(builder)
    NetConfig.requestInterceptor?.run { this.interceptor(builder) }
    val type = typeOf<List<ShortPlayInfo>>()
    builder.okHttpRequest.setKType(type)
    val request = builder.buildRequest()
    // Synchronous OkHttp call that blocks the thread; both callers here launch it on
    // Dispatchers.IO.
    val rawResponse = builder.okHttpClient.newCall(request).execute()
    // Cancellation and NetException propagate as they are; anything else thrown while converting
    // becomes a ConvertException carrying the response.
    return try {
        val converter = rawResponse.request.converter()
        val reference = typeOf<List<ShortPlayInfo>>().javaType
        val result = converter.onConvert<Any>(reference, rawResponse) as List<ShortPlayInfo>
        result
    } catch (e: CancellationException) {
        throw e
    } catch (th: NetException) {
        throw th
    } catch (th: Throwable) {
        throw ConvertException(rawResponse, "An unexpected error occurred in the converter", th)
    }
}
