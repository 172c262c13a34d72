/*
 * Runs a blocking GET to url and converts the body into a list of SignBean, with the caller's
 * exception handler as group, body as tag, and configure applied before the global interceptor.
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

internal class SignListFetcher(
    private val url: String,
    private val body: Any?,
    private val configure: ((BaseRequest) -> Unit)?
) {
    @OptIn(ExperimentalStdlibApi::class)
    suspend fun fetch(scope: CoroutineScope): List<SignBean> {
        // An already cancelled scope stops here, before any network work.
        scope.ensureActive()
        val builder = UrlRequest()
        builder.setPath(url)
        builder.method = Method.GET
        builder.setGroup(scope.coroutineContext[CoroutineExceptionHandler])
        builder.setTag(body)
        configure?.invoke(builder)
        NetConfig.requestInterceptor?.interceptor(builder)
        // Both this KType and the java Type passed to onConvert keep the SignBean element type for
        // the conversion.
        builder.okHttpRequest.setKType(typeOf<List<SignBean>>())
        val request = builder.buildRequest()
        val response = builder.okHttpClient.newCall(request).execute()
        try {
            // The cast checks only List because of erasure; elements of another type fail later
            // where they are read.
            return response.request.converter()
                .onConvert<List<SignBean>>(typeOf<List<SignBean>>().javaType, response) as List<SignBean>
        } catch (e: CancellationException) {
            // Cancellation and Net exceptions are rethrown as is; every other failure is wrapped
            // with the response in ConvertException.
            throw e
        } catch (e: NetException) {
            throw e
        } catch (e: Throwable) {
            throw ConvertException(response, "An unexpected error occurred in the converter", e)
        }
    }
}
