/*
 * Sends a blocking GET with a UrlRequest and converts the response into a List of ShortPlayInfo
 * using the request's converter. The steps match the Boolean POST helper: path, method, group and
 * tag are set, then configure and the global interceptor may override them. Converter errors other
 * than cancellation or NetException become a ConvertException that keeps the response.
 */
package app.ellatia

import com.drake.net.exception.ConvertException
import com.drake.net.exception.NetException
import com.tv.reelrocket.data.model.ShortPlayInfo
import java.util.concurrent.CancellationException
import kotlin.reflect.javaType
import kotlin.reflect.typeOf
import kotlinx.coroutines.CoroutineScope
import okhttp3.Response
import com.drake.net.NetConfig
import com.drake.net.request.UrlRequest
import com.drake.net.request.Method
import com.drake.net.request.setKType
import com.drake.net.request.converter
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.ensureActive

class ShortPlayListRequest(
    private val url: String,
    private val body: Any?,
    private val configure: (UrlRequest.() -> Unit)? = null
) {
    @OptIn(ExperimentalStdlibApi::class)
    suspend operator fun invoke(scope: CoroutineScope): List<ShortPlayInfo> {
        scope.ensureActive()
        val b = UrlRequest()
        b.setPath(url)
        b.method = Method.GET

        b.setGroup(
            scope.coroutineContext[CoroutineExceptionHandler]
        )

        b.setTag(body)
        configure?.invoke(b)
        NetConfig.requestInterceptor?.interceptor(b)
        b.okHttpRequest.setKType(typeOf<List<ShortPlayInfo>>())
        val request = b.buildRequest()
        val response: Response = b.okHttpClient.newCall(request).execute()
        return try {
            // The cast checks only that the result is a List; element types are erased, so a wrong
            // element type fails later, where an item is read.
            @Suppress("UNCHECKED_CAST")
            response.request.converter()
                .onConvert<Any>(typeOf<List<ShortPlayInfo>>().javaType, response) as List<ShortPlayInfo>
        } catch (e: Throwable) {
            when (e) {
                is CancellationException,
                is NetException -> throw e
                else -> throw ConvertException(
                    response,
                    "An unexpected error occurred in the converter", e
                )
            }
        }
    }
}
