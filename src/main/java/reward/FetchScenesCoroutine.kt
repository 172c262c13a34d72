/*
 * Builds and runs one blocking POST on the IO dispatcher and decodes the body as a ScenesBean,
 * returned as a Deferred that claimPoints awaits. The coroutine's parent is a fresh SupervisorJob
 * rather than the receiver scope's job. Cancelling that scope therefore does not cancel this
 * request, and a failure here is seen only through await.
 */
package reward

import com.drake.net.exception.ConvertException
import com.drake.net.exception.NetException
import com.tv.reelrocket.data.model.ScenesBean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import okhttp3.Request
import okhttp3.Response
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
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

@OptIn(ExperimentalStdlibApi::class)
fun CoroutineScope.fetchScenes(url: String, params: Any? = null,
                               requestBuilder: (BodyRequest.() -> Unit)? = null): Deferred<ScenesBean> =
    async(Dispatchers.IO + SupervisorJob()) {
        ensureActive()
        val request = BodyRequest()
        request.setPath(url)
        request.method = Method.POST
        request.setGroup(coroutineContext[CoroutineExceptionHandler])
        request.setTag(params)
        // The caller's block runs before the global interceptor, so the interceptor sees what the
        // block set, such as the JSON body, and may change it.
        requestBuilder?.invoke(request)
        NetConfig.requestInterceptor?.interceptor(request)
        request.okHttpRequest.setKType(typeOf<ScenesBean>())
        val okRequest: Request = request.buildRequest()
        val response: Response = request.okHttpClient.newCall(okRequest).execute()
        // Cancellation and network errors pass through unchanged. Any other converter failure,
        // including a null or wrongly typed result failing the cast, is wrapped in a
        // ConvertException that carries the response.
        try {
            val converted: Any? = response.request.converter().onConvert<Any>(typeOf<ScenesBean>().javaType, response)
            converted as ScenesBean
        } catch (e: CancellationException) {
            throw e
        } catch (e: NetException) {
            throw e
        } catch (e: Throwable) {
            throw ConvertException(response, "An unexpected error occurred in the converter", e)
        }
    }
