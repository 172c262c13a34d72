/*
 * Sends a POST built from a BodyRequest and returns the body converted to TokenBean, with the
 * OkHttp call executed synchronously on the caller's thread. Setup order matters: defaults are set
 * first, the optional setting callback may change them, and the global interceptor runs last on
 * the result.
 */
package app.session

import com.drake.net.exception.ConvertException
import com.drake.net.exception.NetException
import com.tv.reelrocket.data.model.TokenBean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import java.util.concurrent.CancellationException
import kotlin.reflect.typeOf
import com.drake.net.NetConfig
import com.drake.net.request.BodyRequest
import com.drake.net.request.Method
import com.drake.net.request.setKType
import com.drake.net.request.converter
import kotlinx.coroutines.ensureActive
import kotlin.reflect.javaType

@OptIn(ExperimentalStdlibApi::class)
suspend fun CoroutineScope.TokenRequest(url: String, params: Any?, setting: ((BodyRequest) -> Unit)?): TokenBean {
    ensureActive()
    val body = BodyRequest()
    body.setPath(url)
    body.method = Method.POST
    // The Job lookup gives null when the scope's context has no Job.
    body.setGroup(this.coroutineContext[Job])
    body.setTag(params)
    setting?.invoke(body)
    // Globally registered request interceptor
    val interceptor = NetConfig.requestInterceptor
    if (interceptor != null) {
        interceptor.interceptor(body)
    }
    // Tag the request with the expected result type
    body.okHttpRequest.setKType(typeOf<TokenBean>())
    val request = body.buildRequest()
    val response = body.okHttpClient.newCall(request).execute()
    // Errors that are not already CancellationException or NetException are rewrapped, so
    // unexpected converter failures reach callers as one ConvertException type.
    try {
        return response.request.converter().onConvert<Any>(typeOf<TokenBean>().javaType, response) as TokenBean
    } catch (e: CancellationException) {
        throw e
    } catch (e: NetException) {
        throw e
    } catch (e: Throwable) {
        throw ConvertException(response, "An unexpected error occurred in the converter", e)
    }
}
