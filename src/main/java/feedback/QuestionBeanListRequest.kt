/*
 * Performs a GET request on the calling thread and decodes the body as a list of QuestionBean. It
 * is built in the same order as the other request helpers: path, method, group from the scope's
 * exception handler, tag, the caller's block, then the global interceptor last. Its steps are the
 * same as questionListRequest.
 */
package feedback

import com.drake.net.exception.ConvertException
import com.drake.net.exception.NetException
import com.tv.reelrocket.data.model.QuestionBean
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
suspend fun questionBeanListRequest(
    scope: CoroutineScope,
    url: String,
    param: Any?,
    ext: ((UrlRequest) -> Unit)?
): List<QuestionBean> {
    // Stops before building the request if the scope was already cancelled.
    scope.ensureActive()
    val requestImpl = UrlRequest().apply {
        setPath(url)
        method = Method.GET
        setGroup(scope.coroutineContext[CoroutineExceptionHandler])
        // `param` is stored only as the request tag; query parameters must come from the `ext`
        // block.
        setTag(param)
        ext?.invoke(this)
        val callback = NetConfig.requestInterceptor
        if (callback != null) {
            callback.interceptor(this)
        }
    }
    val type = typeOf<List<QuestionBean>>()
    // Records List<QuestionBean> on the request so the converter can decode to that generic type.
    requestImpl.okHttpRequest.setKType(type)
    val request = requestImpl.buildRequest()
    // Blocking call; it must not run on the main thread.
    val response = requestImpl.okHttpClient.newCall(request).execute()
    return try {
        @Suppress("UNCHECKED_CAST")
        response.request.converter().onConvert<Any>(typeOf<List<QuestionBean>>().javaType, response) as List<QuestionBean>
    } catch (throwable: CancellationException) {
        // Cancellation and NetException are rethrown as they are; only other failures get wrapped.
        throw throwable
    } catch (throwable: NetException) {
        throw throwable
    } catch (throwable: Throwable) {
        throw ConvertException(response, "An unexpected error occurred in the converter", throwable)
    }
}
