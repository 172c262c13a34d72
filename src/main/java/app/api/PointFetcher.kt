/*
 * Performs a blocking GET for the given path and converts the response body to a PointBean. The
 * request is built in a fixed order: defaults first, then the caller's block, then the global
 * interceptor, then the expected type for the converter. Failures other than cancellation and the
 * library's own exceptions are wrapped.
 */
package app.api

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

@OptIn(ExperimentalStdlibApi::class)
suspend fun CoroutineScope.PointFetcher(
        url: String,
        body: Any?,
        block: (UrlRequest.() -> Unit)?
    ): PointBean {
    // Fails fast if the scope is already cancelled, before any request is built.
    ensureActive()
    val builder = UrlRequest()
    builder.setPath(url)
    builder.method = Method.GET
    builder.setGroup(this.coroutineContext[CoroutineExceptionHandler])
    builder.setTag(body)
    // Runs after the defaults, so the caller may override path, method or tag.
    block?.invoke(builder)
    NetConfig.requestInterceptor?.interceptor(builder)
    // The expected result type travels with the request for the converter
    builder.okHttpRequest.setKType(typeOf<PointBean>())
    val request = builder.buildRequest()
    val response = builder.okHttpClient.newCall(request).execute()

    try {
        return response.request.converter()
            .onConvert<Any>(typeOf<PointBean>().javaType, response) as PointBean
    } catch (e: CancellationException) {
        throw e
    } catch (e: NetException) {
        throw e
    } catch (e: Throwable) {
        throw ConvertException(response, "An unexpected error occurred in the converter", e)
    }
}
