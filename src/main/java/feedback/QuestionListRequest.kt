/*
 * Performs a GET request on the calling thread and returns the body decoded as a list of
 * QuestionBean. It is used by loadQuestionsCoroutine, which passes its typeId through the `ext`
 * block. The interceptor runs after that block, so it sees the final parameters. Converter errors
 * other than cancellation and NetException are wrapped in ConvertException with the response.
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
suspend fun questionListRequest(
    scope: CoroutineScope,
    url: String,
    param: Any?,
    ext: ((UrlRequest) -> Unit)?
): List<QuestionBean> {
    // Cancellation check before any work, so a cancelled caller sends nothing.
    scope.ensureActive()
    val requestImpl = UrlRequest().apply {
        setPath(url)
        method = Method.GET
        // Group is the scope's CoroutineExceptionHandler, or null when the context carries none.
        setGroup(scope.coroutineContext[CoroutineExceptionHandler])
        setTag(param)
        ext?.invoke(this)
        val callback = NetConfig.requestInterceptor
        if (callback != null) {
            callback.interceptor(this)
        }
    }
    val type = typeOf<List<QuestionBean>>()
    // The converter reads this type from the request to decode the generic list.
    requestImpl.okHttpRequest.setKType(type)
    val request = requestImpl.buildRequest()
    // execute() blocks; loadQuestionsCoroutine calls this from Dispatchers.IO.
    val response = requestImpl.okHttpClient.newCall(request).execute()
    return try {
        @Suppress("UNCHECKED_CAST")
        response.request.converter().onConvert<Any>(typeOf<List<QuestionBean>>().javaType, response) as List<QuestionBean>
    } catch (throwable: CancellationException) {
        throw throwable
    } catch (throwable: NetException) {
        throw throwable
    } catch (throwable: Throwable) {
        // Wraps unexpected converter failures and keeps the response and the original cause.
        throw ConvertException(response, "An unexpected error occurred in the converter", throwable)
    }
}
