/*
 * Performs a blocking POST and converts the response into a ScenesBean. Building, customizing,
 * global interception, tagging with the target type, execution and conversion happen in that
 * order.
 */
package app.ellatia

import com.drake.net.exception.ConvertException
import com.drake.net.exception.NetException
import com.tv.reelrocket.data.model.ScenesBean
import java.util.concurrent.CancellationException
import okhttp3.Request
import okhttp3.Response
import com.drake.net.NetConfig
import com.drake.net.request.BodyRequest
import com.drake.net.request.Method
import com.drake.net.request.setKType
import com.drake.net.request.converter
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive
import kotlin.reflect.typeOf
import kotlin.reflect.javaType

class ScenesRequest(
    @JvmField val url: String,
    @JvmField val body: Any?,
    @JvmField val customizer: (BodyRequest.() -> Unit)?
) : suspend (CoroutineScope) -> ScenesBean {

    @OptIn(ExperimentalStdlibApi::class)
    override suspend fun invoke(scope: CoroutineScope): ScenesBean {
        // Fails fast if the scope is already cancelled, before any request is built.
        scope.ensureActive()
        val builder = BodyRequest()
        builder.setPath(url)
        builder.method = Method.POST
        builder.setGroup(scope.coroutineContext[CoroutineExceptionHandler])
        builder.setTag(body)
        customizer?.invoke(builder)
        val interceptor = NetConfig.requestInterceptor
        if (interceptor != null) {
            interceptor.interceptor(builder)
        }

        builder.okHttpRequest.setKType(typeOf<ScenesBean>())

        val request: Request = builder.buildRequest()
        // execute blocks the calling thread. Failures there happen outside the try and are not
        // wrapped.
        val rawResponse: Response = builder.okHttpClient.newCall(request).execute()

        try {
            return rawResponse.request.converter()
                .onConvert<Any>(typeOf<ScenesBean>().javaType, rawResponse) as ScenesBean
        } catch (e: CancellationException) {
            throw e
        } catch (e: NetException) {
            throw e
        } catch (e: Throwable) {
            // Cancellation and NetException pass through unchanged; any other converter failure is
            // wrapped with the response attached.
            throw ConvertException(rawResponse, "An unexpected error occurred in the converter", e)
        }
    }

}
