/*
 * Sends a blocking POST through a BodyRequest and converts the reply to UnlockResponse. The
 * request is grouped by the scope's exception handler, tagged with body, shaped by the optional
 * builder and then the global interceptor, typed, built and executed on the calling thread.
 */
package app.ellatia

import com.drake.net.exception.ConvertException
import com.drake.net.exception.NetException
import com.tv.reelrocket.data.model.UnlockResponse
import java.util.concurrent.CancellationException
import kotlin.reflect.typeOf
import com.drake.net.NetConfig
import com.drake.net.request.BodyRequest
import com.drake.net.request.Method
import com.drake.net.request.setKType
import com.drake.net.request.converter
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive
import kotlin.reflect.javaType

/**
 * Builds the request, executes it synchronously and converts the response to [UnlockResponse].
 */
internal class UnlockRequest(private val path: String, private val body: Any?, private val builder: (BodyRequest.() -> Unit)?) {

    @OptIn(ExperimentalStdlibApi::class)
    internal suspend fun request(scope: CoroutineScope): UnlockResponse {
        // No cancellation check follows this one before the synchronous execute.
        scope.ensureActive()
        val netRequest = BodyRequest()
        netRequest.setPath(path)
        netRequest.method = Method.POST
        netRequest.setGroup(scope.coroutineContext[CoroutineExceptionHandler])
        // body is kept as the tag; any POST content must be set by the builder.
        netRequest.setTag(body)
        builder?.invoke(netRequest)
        // Applied after the builder, so interceptor settings take precedence.
        NetConfig.requestInterceptor?.interceptor(netRequest)
        netRequest.okHttpRequest.setKType(typeOf<UnlockResponse>())
        val url = netRequest.buildRequest()
        val response = netRequest.okHttpClient.newCall(url).execute()
        try {
            val converter = response.request.converter()
            return converter.onConvert<Any>(typeOf<UnlockResponse>().javaType, response) as UnlockResponse
        } catch (e: CancellationException) {
            throw e
        } catch (e: NetException) {
            throw e
        } catch (e: Throwable) {
            throw ConvertException(response, "An unexpected error occurred in the converter", e)
        }
    }
}
