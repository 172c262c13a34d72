package app.home

import com.drake.net.exception.ConvertException
import com.drake.net.exception.NetException
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.ensureActive
import kotlin.reflect.typeOf
import com.drake.net.NetConfig
import com.drake.net.request.UrlRequest
import com.drake.net.request.Method
import com.drake.net.request.setKType
import com.drake.net.request.converter
import kotlin.reflect.javaType

/**
 * Sends a GET to url on the IO dispatcher and returns the body converted into T, which the caller
 * receives by suspending on await. The config block runs before the global NetConfig interceptor,
 * and typeOf<T>() is written onto the request so the converter can build the requested type.
 */
@OptIn(ExperimentalStdlibApi::class)
suspend inline fun <reified T> CoroutineScope.shortPlayListRequest(
    url: String,
    body: Any? = null,
    noinline config: (UrlRequest.() -> Unit)? = null,
): T {
    return async(Dispatchers.IO + SupervisorJob()) {
            // If the coroutine is already cancelled, this throws CancellationException before any
            // request is built.
            ensureActive()
            val builder = UrlRequest()
            builder.setPath(url)
            builder.method = Method.GET
            // The context's CoroutineExceptionHandler, or null if there is none, becomes the
            // request group.
            builder.setGroup(coroutineContext[CoroutineExceptionHandler])
            builder.setTag(body)
            config?.invoke(builder)
            NetConfig.requestInterceptor?.interceptor(builder)
            builder.okHttpRequest.setKType(typeOf<T>())
            val request = builder.buildRequest()
            val response = builder.okHttpClient.newCall(request).execute()
            try {
                // The converter result is cast unchecked to T. Cancellation and NetException pass
                // through, while other errors become a ConvertException carrying the response.
                response.request.converter().onConvert<Any>(typeOf<T>().javaType, response) as T
            } catch (e: CancellationException) {
                throw e
            } catch (e: NetException) {
                throw e
            } catch (e: Throwable) {
                throw ConvertException(response, "An unexpected error occurred in the converter", e)
            }
        }.await()
}
