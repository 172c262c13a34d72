/*
 * Performs a GET whose response is converted into SdkTypeConfig and returned, blocking the calling
 * thread while it runs. The request first gets its path, method, Job group and params tag. The
 * caller's setting callback runs next and the global interceptor last, so the interceptor sees
 * whatever the callback changed.
 */
package app.session

import com.drake.net.exception.ConvertException
import com.drake.net.exception.NetException
import com.tv.reelrocket.data.model.SdkTypeConfig
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import java.util.concurrent.CancellationException
import kotlin.reflect.typeOf
import com.drake.net.NetConfig
import com.drake.net.request.UrlRequest
import com.drake.net.request.Method
import com.drake.net.request.setKType
import com.drake.net.request.converter
import kotlinx.coroutines.ensureActive
import kotlin.reflect.javaType

@OptIn(ExperimentalStdlibApi::class)
suspend fun CoroutineScope.SdkTypeConfigRequest(url: String, params: Any?, setting: ((UrlRequest) -> Unit)?): SdkTypeConfig {
    // Throws CancellationException before any work if the scope is already cancelled.
    ensureActive()
    val body = UrlRequest()
    body.setPath(url)
    body.method = Method.GET
    body.setGroup(this.coroutineContext[Job])
    body.setTag(params)
    setting?.invoke(body)
    // Globally registered request interceptor
    val interceptor = NetConfig.requestInterceptor
    if (interceptor != null) {
        interceptor.interceptor(body)
    }
    // Tag the request with the expected result type
    body.okHttpRequest.setKType(typeOf<SdkTypeConfig>())
    val request = body.buildRequest()
    val response = body.okHttpClient.newCall(request).execute()
    // Cancellation and NetException propagate unchanged; any other converter failure becomes a
    // ConvertException that carries the response.
    try {
        return response.request.converter().onConvert<Any>(typeOf<SdkTypeConfig>().javaType, response) as SdkTypeConfig
    } catch (e: CancellationException) {
        throw e
    } catch (e: NetException) {
        throw e
    } catch (e: Throwable) {
        throw ConvertException(response, "An unexpected error occurred in the converter", e)
    }
}
