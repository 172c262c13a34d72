/*
 * Sends a GET to the given path and returns the body converted to a list of ShortPlayInfo. The
 * request is tagged with params and grouped by the coroutine's exception handler, then changed by
 * the optional block and finally by NetConfig's interceptor, so the interceptor sees the caller's
 * changes. The call is made with a blocking execute() on the current thread.
 */
package app.ui.search

import com.drake.net.exception.ConvertException
import com.drake.net.exception.NetException
import com.tv.reelrocket.data.model.ShortPlayInfo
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

//  fetch short plays list suspend method
@OptIn(ExperimentalStdlibApi::class)
suspend fun CoroutineScope.fetchShortPlaysList(
    path: String,
    params: Any?,
    block: ((UrlRequest) -> Unit)?
): List<ShortPlayInfo> {
    // A cancelled scope stops here with CancellationException, before any network work.
    ensureActive()
    val request = UrlRequest()
    request.setPath(path)
    request.method = Method.GET
    request.setGroup(coroutineContext[CoroutineExceptionHandler])
    request.setTag(params)
    if (block != null) {
        block(request)
    }
    val interceptor = NetConfig.requestInterceptor
    if (interceptor != null) {
        interceptor.interceptor(request)
    }
    val type = typeOf<List<ShortPlayInfo>>()
    // Records the expected result type on the request before it is built.
    request.okHttpRequest.setKType(type)
    val response = request.okHttpClient.newCall(request.buildRequest()).execute()
    try {
        return response.request.converter()
            .onConvert<Any>(typeOf<List<ShortPlayInfo>>().javaType, response) as List<ShortPlayInfo>
    } catch (e: CancellationException) {
        throw e
    } catch (e: NetException) {
        throw e
    } catch (e: Throwable) {
        throw ConvertException(response, "An unexpected error occurred in the converter", e)
    }
}
