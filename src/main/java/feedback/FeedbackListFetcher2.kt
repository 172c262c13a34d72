/*
 * Builds a GET request from a path, tag and optional configuration block, runs it synchronously,
 * and converts the body into `ArrayList<String>`. The `callback` edits the request before the
 * global interceptor runs, so the interceptor sees its changes. Conversion errors reach the caller
 * in one of two forms. Cancellation and network exceptions pass through unchanged, and any other
 * failure is wrapped as a `ConvertException` carrying the response.
 */
package feedback

import com.drake.net.NetConfig
import com.drake.net.exception.ConvertException
import com.drake.net.exception.NetException
import com.drake.net.request.Method
import com.drake.net.request.UrlRequest
import com.drake.net.request.converter
import com.drake.net.request.setKType
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import java.util.ArrayList
import java.util.concurrent.CancellationException
import kotlin.reflect.javaType
import kotlin.reflect.typeOf
import com.drake.net.request.BodyRequest
import kotlinx.coroutines.ensureActive

/**
 * Executes a GET request and converts the response into a list of strings.
 */
open class FeedbackListFetcher2(
    protected val url: String,
    protected val params: Any?,
    protected val callback: ((UrlRequest) -> Unit)?
) {
    @Suppress("UNCHECKED_CAST")
    @OptIn(ExperimentalStdlibApi::class)
    suspend fun CoroutineScope.fetch(): ArrayList<String> {
        // Checks for cancellation before any work, so a cancelled scope never sends the request.
        ensureActive()
        val requestCollector = UrlRequest()
        requestCollector.setPath(url)
        requestCollector.method = Method.GET
        // Groups the request under the scope's `CoroutineExceptionHandler`, which is null when the
        // scope has none.
        requestCollector.setGroup(this.coroutineContext[CoroutineExceptionHandler])
        requestCollector.setTag(params)
        callback?.invoke(requestCollector)
        NetConfig.requestInterceptor?.interceptor(requestCollector)

        // The target type must be recorded before `buildRequest()` so that the converter can read
        // it from the built request.
        requestCollector.okHttpRequest.setKType(typeOf<ArrayList<String>>())
        val request = requestCollector.buildRequest()
        // `execute()` blocks the calling thread until the response arrives.
        val response = requestCollector.okHttpClient.newCall(request).execute()
        try {
            return response.request.converter()
                .onConvert<ArrayList<String>>(typeOf<ArrayList<String>>().javaType, response)
                    as ArrayList<String>
        } catch (e: CancellationException) {
            // Both exception types are rethrown as-is so that cancellation and network failures
            // keep their own type and are not reported as converter faults.
            throw e
        } catch (e: NetException) {
            throw e
        } catch (e: Throwable) {
            throw ConvertException(response, "An unexpected error occurred in the converter", e)
        }

    }
}
