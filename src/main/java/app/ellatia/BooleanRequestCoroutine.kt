/*
 * Sends a blocking POST with a BodyRequest and turns the response into a Boolean using the
 * request's converter. Path, method, group and tag are set first, and then the caller's configure
 * block and the global interceptor run, so either can override them.
 */
package app.ellatia

import com.drake.net.exception.ConvertException
import com.drake.net.exception.NetException
import java.util.concurrent.CancellationException
import kotlin.reflect.javaType
import kotlin.reflect.typeOf
import kotlinx.coroutines.CoroutineScope
import com.drake.net.NetConfig
import com.drake.net.request.BodyRequest
import com.drake.net.request.Method
import com.drake.net.request.setKType
import com.drake.net.request.converter
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.ensureActive

class BooleanRequestCoroutine(
    val url: String, val body: Any?,
    val configure: (BodyRequest.() -> Unit)? = null
) {
    @OptIn(ExperimentalStdlibApi::class)
    suspend operator fun invoke(scope: CoroutineScope): Boolean {
        scope.ensureActive()
        val b = BodyRequest()
        b.setPath(url)
        b.method = Method.POST

        b.setGroup(
            scope.coroutineContext[CoroutineExceptionHandler]
        )

        b.setTag(body)
        configure?.invoke(b)
        NetConfig.requestInterceptor?.interceptor(b)
        // Records the expected result type on the OkHttp request so the converter can read it when
        // it decodes the response.
        b.okHttpRequest.setKType(typeOf<Boolean>())
        val request = b.buildRequest()
        // execute() is synchronous, so this call blocks the calling thread until the response
        // arrives.
        val response = b.okHttpClient.newCall(request).execute()
        return try {
            response.request.converter()
                .onConvert<Any>(typeOf<Boolean>().javaType, response) as Boolean
        } catch (e: Throwable) {
            // Cancellation and NetException pass through unchanged; every other converter error is
            // wrapped in ConvertException, which keeps the response.
            when (e) {
                is CancellationException,
                is NetException -> throw e
                else -> throw ConvertException(response, "An unexpected error occurred in the converter", e)
            }
        }
    }
}
