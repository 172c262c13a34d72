/*
 * Performs a GET request on the calling thread and decodes the body into a list of
 * QuestionTypeBean. The setup order is fixed: path, method, group, tag, caller block, then the
 * global interceptor. The expected list type is attached to the request before it is built, and
 * the converter reads it back. Cancellation and NetException propagate untouched; any other
 * converter failure becomes a ConvertException.
 */
package feedback

import com.drake.net.exception.ConvertException
import com.drake.net.exception.NetException
import com.tv.reelrocket.data.model.QuestionTypeBean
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
suspend fun questionTypeListRequest(
    scope: CoroutineScope,
    url: String,
    param: Any?,
    ext: ((UrlRequest) -> Unit)?
): List<QuestionTypeBean> {
    // Fails immediately if the scope has been cancelled.
    scope.ensureActive()
    val requestImpl = UrlRequest().apply {
        setPath(url)
        method = Method.GET
        setGroup(scope.coroutineContext[CoroutineExceptionHandler])
        setTag(param)
        // The caller's block runs before the interceptor, so the interceptor can see or override
        // what it set.
        ext?.invoke(this)
        val callback = NetConfig.requestInterceptor
        if (callback != null) {
            callback.interceptor(this)
        }
    }
    val type = typeOf<List<QuestionTypeBean>>()
    // Without this attached type, the converter has only the erased List type to work with.
    requestImpl.okHttpRequest.setKType(type)
    val request = requestImpl.buildRequest()
    // Blocking network call on the current thread.
    val response = requestImpl.okHttpClient.newCall(request).execute()
    return try {
        @Suppress("UNCHECKED_CAST")
        response.request.converter().onConvert<Any>(typeOf<List<QuestionTypeBean>>().javaType, response) as List<QuestionTypeBean>
    } catch (throwable: CancellationException) {
        throw throwable
    } catch (throwable: NetException) {
        throw throwable
    } catch (throwable: Throwable) {
        // The ConvertException keeps the response for later inspection and the converter's
        // throwable as its cause.
        throw ConvertException(response, "An unexpected error occurred in the converter", throwable)
    }
}
