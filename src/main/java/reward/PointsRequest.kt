/*
 * Runs a blocking GET for a PointBean inside a coroutine. invoke builds a UrlRequest from path,
 * params and the optional config lambda, lets the global request interceptor adjust it, and
 * executes the OkHttp call on the calling thread. It then decodes the response through the
 * request's converter. Cancellation and network exceptions pass through unchanged, and any other
 * converter failure is wrapped in a ConvertException that carries the response.
 */
package reward

import com.drake.net.exception.ConvertException
import com.drake.net.exception.NetException
import com.tv.reelrocket.data.model.PointBean
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import okhttp3.Request
import okhttp3.Response
import com.drake.net.NetConfig
import com.drake.net.request.UrlRequest
import com.drake.net.request.Method
import com.drake.net.request.setKType
import com.drake.net.request.converter
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.ensureActive
import kotlin.reflect.typeOf
import kotlin.reflect.javaType

class PointsRequest(val path: String, val params: Any?, val config: ((UrlRequest) -> Unit)?) {
    @OptIn(ExperimentalStdlibApi::class)
    suspend operator fun invoke(scope: CoroutineScope): PointBean {
        // Throws CancellationException before any network work if the scope is already cancelled.
        scope.ensureActive()
        val builder = UrlRequest()
        builder.setPath(path)
        builder.method = Method.GET
        builder.setGroup(scope.coroutineContext[CoroutineExceptionHandler])
        builder.setTag(params)
        // config runs before the interceptor, so the interceptor sees the caller's settings and
        // can override them.
        config?.invoke(builder)
        NetConfig.requestInterceptor?.let { it.interceptor(builder) }
        builder.okHttpRequest.setKType(typeOf<PointBean>())
        val request: Request = builder.buildRequest()
        val response: Response = builder.okHttpClient.newCall(request).execute()
        try {
            return response.request.converter()
                .onConvert<Any>(typeOf<PointBean>().javaType, response) as PointBean
        } catch (e: CancellationException) {
            throw e
        } catch (e: NetException) {
            throw e
        } catch (e: Throwable) {
            throw ConvertException(response, "An unexpected error occurred in the converter", e)
        }
    }
}
