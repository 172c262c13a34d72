/*
 * Sends a POST request to url and converts the reply to a Boolean, shaped as a suspend function of
 * a CoroutineScope so it can be handed to async or launch. The caller's block and then the global
 * interceptor may adjust the request before it runs.
 */
package app.home

import com.drake.net.exception.ConvertException
import com.drake.net.exception.NetException
import java.util.concurrent.CancellationException
import kotlin.reflect.typeOf
import kotlinx.coroutines.CoroutineScope
import com.drake.net.NetConfig
import com.drake.net.request.BodyRequest
import com.drake.net.request.Method
import com.drake.net.request.setKType
import com.drake.net.request.converter
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.ensureActive
import kotlin.reflect.javaType

class ApiRequestCoroutine(
    private val url: String,
    private val params: Any?,
    private val block: ((BodyRequest) -> Unit)?
) : suspend (CoroutineScope) -> Boolean {

    @OptIn(ExperimentalStdlibApi::class)
    override suspend fun invoke(scope: CoroutineScope): Boolean {
        // Throws at once if the scope is already cancelled, before any request is built or sent.
        scope.ensureActive()
        val builder = BodyRequest()
        builder.setPath(url)
        builder.method = Method.POST
        builder.setGroup(scope.coroutineContext[CoroutineExceptionHandler])
        builder.setTag(params)
        block?.invoke(builder)
        NetConfig.requestInterceptor?.interceptor(builder)
        builder.okHttpRequest.setKType(typeOf<Boolean>())
        val request = builder.buildRequest()
        // execute blocks the calling thread until the reply arrives, so this belongs on a
        // background dispatcher such as Dispatchers.IO.
        val response = builder.okHttpClient.newCall(request).execute()
        try {
            return response.request.converter().onConvert<Any>(typeOf<Boolean>().javaType, response) as Boolean
        } catch (e: CancellationException) {
            throw e
        } catch (e: NetException) {
            throw e
        } catch (e: Throwable) {
            throw ConvertException(response, "An unexpected error occurred in the converter", e)
        }
    }
}
