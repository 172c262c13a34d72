/*
 * Builds a GET for the category list on one UrlRequest, lets the caller's config and then the
 * global interceptor adjust it, runs it synchronously and converts the body to
 * List<VideoCategoryBean> with the request's own converter.
 */
package app.home

import com.drake.net.exception.ConvertException
import com.drake.net.exception.NetException
import com.tv.reelrocket.data.model.VideoCategoryBean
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
suspend fun CoroutineScope.categoryListRequest(
    url: String,
    params: Any?,
    config: (UrlRequest.() -> Unit)?,
): List<VideoCategoryBean> {
    // Throws CancellationException before any network work if the scope is already cancelled.
    ensureActive()
    val builder = UrlRequest()
    builder.setPath(url)
    // numeric request method code
    builder.method = Method.GET
    builder.setGroup(coroutineContext[CoroutineExceptionHandler])
    builder.setTag(params)
    // Runs before the interceptor, so the interceptor sees whatever the caller set and may
    // override it.
    config?.invoke(builder)
    NetConfig.requestInterceptor?.run { this.interceptor(builder) }
    val type = typeOf<List<VideoCategoryBean>>()
    // The expected result type is stored on the request before it is built, so the built request
    // carries it.
    builder.okHttpRequest.setKType(type)
    val request = builder.buildRequest()
    // execute blocks the current thread until the response arrives; homeReq and refreshRecord
    // launch this on Dispatchers.IO.
    val rawResponse = builder.okHttpClient.newCall(request).execute()
    // Cancellation and NetException pass through unchanged; any other converter failure is wrapped
    // with the raw response attached.
    return try {
        val converter = rawResponse.request.converter()
        val reference = typeOf<List<VideoCategoryBean>>().javaType
        val result = converter.onConvert<Any>(reference, rawResponse) as List<VideoCategoryBean>
        result
    } catch (e: CancellationException) {
        throw e
    } catch (th: NetException) {
        throw th
    } catch (th: Throwable) {
        throw ConvertException(rawResponse, "An unexpected error occurred in the converter", th)
    }
}
