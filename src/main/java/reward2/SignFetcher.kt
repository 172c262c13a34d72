/*
 * Performs a synchronous GET for url through the Net library and converts the response into a
 * SignBean. The caller's CoroutineExceptionHandler, if present, becomes the request group and body
 * the tag; configure runs before the global interceptor, which can override it.
 */
package reward2

import com.drake.net.NetConfig
import com.drake.net.exception.ConvertException
import com.drake.net.exception.NetException
import com.drake.net.request.BaseRequest
import com.drake.net.request.Method
import com.drake.net.request.converter
import com.drake.net.request.setKType
import com.tv.reelrocket.data.model.SignBean
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import java.util.concurrent.CancellationException
import kotlin.reflect.javaType
import kotlin.reflect.typeOf
import com.drake.net.request.UrlRequest
import kotlinx.coroutines.ensureActive

internal class SignFetcher(
    private val url: String,
    private val body: Any?,
    private val configure: ((BaseRequest) -> Unit)?
) {
    @OptIn(ExperimentalStdlibApi::class)
    suspend fun fetch(scope: CoroutineScope): SignBean {
        // Throws CancellationException before any request is built if the scope is already
        // cancelled.
        scope.ensureActive()
        val builder = UrlRequest()
        builder.setPath(url)
        builder.method = Method.GET
        builder.setGroup(scope.coroutineContext[CoroutineExceptionHandler])
        builder.setTag(body)
        configure?.invoke(builder)
        NetConfig.requestInterceptor?.interceptor(builder)
        builder.okHttpRequest.setKType(typeOf<SignBean>())
        val request = builder.buildRequest()
        // execute() blocks the current thread until the response arrives, so fetch belongs on a
        // background dispatcher.
        val response = builder.okHttpClient.newCall(request).execute()
        try {
            return response.request.converter()
                .onConvert<SignBean>(typeOf<SignBean>().javaType, response) as SignBean
        } catch (e: CancellationException) {
            throw e
        } catch (e: NetException) {
            throw e
        } catch (e: Throwable) {
            throw ConvertException(response, "An unexpected error occurred in the converter", e)
        }
    }
}
