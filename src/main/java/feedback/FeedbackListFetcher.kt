/*
 * Performs a blocking POST inside a coroutine and converts the body to MutableList<FeedBackBean>.
 * The request is built in a fixed order: path, method, group from the scope's exception handler,
 * tag, the caller's builder, then the global interceptor. Because the interceptor runs last, it
 * sees the caller's changes.
 */
package feedback

import com.drake.net.exception.ConvertException
import com.drake.net.exception.NetException
import com.tv.reelrocket.data.model.FeedBackBean
import java.util.concurrent.CancellationException
import kotlin.reflect.javaType
import kotlin.reflect.typeOf
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import com.drake.net.NetConfig
import com.drake.net.request.BodyRequest
import com.drake.net.request.Method
import com.drake.net.request.setKType
import com.drake.net.request.converter
import kotlinx.coroutines.ensureActive

@OptIn(ExperimentalStdlibApi::class)
suspend fun CoroutineScope.fetchFeedbackList(
    url: String,
    param: Any?,
    builder: ((BodyRequest) -> Unit)?
): MutableList<FeedBackBean> {
    // Stops before any network work if the scope is already cancelled.
    ensureActive()
    val request = BodyRequest()
    request.setPath(url)
    request.method = Method.POST
    request.setGroup(this.coroutineContext[CoroutineExceptionHandler])
    request.setTag(param)
    builder?.invoke(request)
    NetConfig.requestInterceptor?.interceptor(request)
    request.okHttpRequest.setKType(typeOf<MutableList<FeedBackBean>>())
    val response = request.okHttpClient.newCall(request.buildRequest()).execute()
    try {
        return response.request.converter().onConvert<Any>(typeOf<MutableList<FeedBackBean>>().javaType, response) as MutableList<FeedBackBean>
    } catch (e: CancellationException) {
        throw e
    } catch (e: NetException) {
        throw e
    } catch (e: Throwable) {
        // Cancellation and the library's own exceptions pass through unchanged. Any other
        // converter error is wrapped together with the response.
        throw ConvertException(response, "An unexpected error occurred in the converter", e)
    }
}
