/*
 * Performs a blocking GET and maps the reply to PointBean. The request is grouped under the
 * scope's exception handler, carries body only as its tag, is adjusted by the optional builder and
 * then by the global interceptor, and is executed on whatever thread calls request.
 */
package app.ellatia

import com.drake.net.exception.ConvertException
import com.drake.net.exception.NetException
import com.tv.reelrocket.data.model.PointBean
import java.util.concurrent.CancellationException
import kotlin.reflect.typeOf
import com.drake.net.NetConfig
import com.drake.net.request.UrlRequest
import com.drake.net.request.Method
import com.drake.net.request.setKType
import com.drake.net.request.converter
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive
import kotlin.reflect.javaType

/**
 * Builds the request, executes it synchronously and converts the response to [PointBean].
 */
internal class PointBeanRequest(
    private val path: String,
    private val body: Any?,
    private val builder: (UrlRequest.() -> Unit)?
) {

    @OptIn(ExperimentalStdlibApi::class)
    suspend fun request(scope: CoroutineScope): PointBean {
        // The only cancellation check; once execute starts, this method does not check
        // cancellation again.
        scope.ensureActive()
        val netRequest = UrlRequest()
        netRequest.setPath(path)
        netRequest.method = Method.GET
        netRequest.setGroup(scope.coroutineContext[CoroutineExceptionHandler])
        netRequest.setTag(body)
        // The builder runs before the interceptor, so the interceptor sees, and can override,
        // whatever the builder set.
        builder?.invoke(netRequest)
        val interceptor = NetConfig.requestInterceptor
        interceptor?.interceptor(netRequest)
        // Attaches the expected type to the OkHttp request before it is built.
        netRequest.okHttpRequest.setKType(typeOf<PointBean>())
        val urlString = netRequest.buildRequest()
        val response = netRequest.okHttpClient.newCall(urlString).execute()
        try {
            val converter = response.request.converter()
            return converter.onConvert<Any>(typeOf<PointBean>().javaType, response) as PointBean
        } catch (cause: CancellationException) {
          throw cause
       } catch (t: NetException) {
            throw t
       } catch (t: Throwable) {
            throw ConvertException(response, "An unexpected error occurred in the converter", t)
        }
    }
}
