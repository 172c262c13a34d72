/*
 * Builds a GET request for the path, lets the caller's block and then the global interceptor
 * adjust it, runs it synchronously and converts the body into a list of ShortPlayInfo. The tag and
 * exception-handler group are set before the block runs, so the block can replace them. execute()
 * blocks the calling thread, so this must run off the main thread, as loadRecommendations does on
 * the IO dispatcher.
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

//  fetch short plays suspend method
@OptIn(ExperimentalStdlibApi::class)
suspend fun CoroutineScope.fetchShortPlays(
    path: String,
    params: Any?,
    block: ((UrlRequest) -> Unit)?
): List<ShortPlayInfo> {
    // Throws CancellationException before any request is built if the scope is already cancelled.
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
