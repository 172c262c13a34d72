/*
 * Sends a GET request to the given path and converts the response body into a PointBean.
 */
package app.api

import com.drake.net.exception.ConvertException
import com.drake.net.exception.NetException
import com.tv.reelrocket.data.model.PointBean
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlin.reflect.typeOf
import com.drake.net.NetConfig
import com.drake.net.request.UrlRequest
import com.drake.net.request.Method
import com.drake.net.request.setKType
import com.drake.net.request.converter
import kotlinx.coroutines.ensureActive
import kotlin.reflect.javaType

class PointInfoFetcher(private val url: String, val requestBody: Any?, val configCallback: ((UrlRequest) -> Unit)?) {
    @OptIn(ExperimentalStdlibApi::class)
    suspend fun CoroutineScope.fetchPointInfo(): PointBean {
        // Stops before building anything if the scope is already cancelled.
        ensureActive()
        val builder = UrlRequest()
        builder.setPath(url)
        // request method code
        builder.method = Method.GET
        // The scope's exception handler, if any, is passed as the request group.
        builder.setGroup(coroutineContext[CoroutineExceptionHandler])
        builder.setTag(requestBody)
        // The caller's callback runs before the global interceptor, so the interceptor sees its
        // changes.
        configCallback?.invoke(builder)
        NetConfig.requestInterceptor.also { if (it != null) it.interceptor(builder) }
        // Records the target type on the request so the converter can produce a PointBean.
        builder.okHttpRequest.setKType(typeOf<PointBean>())
        val request = builder.buildRequest()
        // execute() blocks the calling thread until the response arrives, so this belongs on a
        // background dispatcher, as PointSyncer uses.
        val response = builder.okHttpClient.newCall(request).execute()
        try {
            // Cancellation and network exceptions pass through unchanged; any other converter
            // failure is wrapped in a ConvertException carrying the response.
            return response.request.converter().onConvert<Any>(typeOf<PointBean>().javaType, response) as PointBean
        } catch (e: CancellationException) {
            throw e
        } catch (e: NetException) {
            throw e
        } catch (e: Throwable) {
            throw ConvertException(response, "An unexpected error occurred in the converter", e)
        }
    }
}
