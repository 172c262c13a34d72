/*
 * A suspend function object that builds a POST BodyRequest for url and tags it with params. It
 * lets the optional configure block and then the global request interceptor adjust the request. It
 * then executes the request synchronously with OkHttp and converts the response to a Boolean
 * through the request's converter.
 */
package app.ellatia

import com.drake.net.exception.ConvertException
import com.drake.net.exception.NetException
import kotlinx.coroutines.CoroutineScope
import java.util.concurrent.CancellationException
import kotlin.reflect.javaType
import kotlin.reflect.typeOf
import com.drake.net.NetConfig
import com.drake.net.request.BodyRequest
import com.drake.net.request.Method
import com.drake.net.request.setKType
import com.drake.net.request.converter
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.ensureActive

class RequestBooleanCoroutine(
    private val url: String,
    private val params: Any?,
    private val configure: ((BodyRequest) -> Unit)?,
) : suspend (CoroutineScope) -> Boolean {

    @OptIn(ExperimentalStdlibApi::class)
    override suspend fun invoke(scope: CoroutineScope): Boolean {
        // This throws at once if the scope is already cancelled, so no request is built or sent.
        scope.ensureActive()
        val request = BodyRequest()
        request.setPath(url)
        request.method = Method.POST
        request.setGroup(scope.coroutineContext[CoroutineExceptionHandler])
        request.setTag(params)
        // configure runs before the global interceptor, so the interceptor sees, and can override,
        // whatever configure set.
        configure?.invoke(request)
        NetConfig.requestInterceptor?.interceptor(request)
        request.okHttpRequest.setKType(typeOf<Boolean>())
        // execute blocks the calling thread, and an I/O failure here propagates unwrapped because
        // it happens outside the try.
        val response = request.okHttpClient.newCall(request.buildRequest()).execute()
        try {
            return response.request.converter()
                .onConvert<Any>(typeOf<Boolean>().javaType, response) as Boolean
        } catch (e: CancellationException) {
            throw e
        } catch (e: NetException) {
            throw e
        } catch (e: Throwable) {
            // Cancellation and network exceptions pass through unchanged, while any other
            // converter failure is wrapped with the response attached.
            throw ConvertException(response, "An unexpected error occurred in the converter", e)
        }
    }
}
