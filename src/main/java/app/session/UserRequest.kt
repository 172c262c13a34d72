/*
 * Fetches a UserBean with a synchronous GET from inside a coroutine scope. A UrlRequest gets its
 * path, method, the scope's Job as group and params as tag. The optional setting callback and then
 * the global interceptor customise it before it is built and executed on its OkHttp client. The
 * request's converter then maps the response to UserBean.
 */
package app.session

import com.drake.net.exception.ConvertException
import com.drake.net.exception.NetException
import com.tv.reelrocket.data.model.UserBean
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
suspend fun CoroutineScope.UserRequest(url: String, params: Any?, setting: ((UrlRequest) -> Unit)?): UserBean {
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
    body.okHttpRequest.setKType(typeOf<UserBean>())
    val request = body.buildRequest()
    // execute() blocks until the server responds, so callers need a dispatcher that allows
    // blocking I/O.
    val response = body.okHttpClient.newCall(request).execute()
    try {
        return response.request.converter().onConvert<Any>(typeOf<UserBean>().javaType, response) as UserBean
    } catch (e: CancellationException) {
        throw e
    } catch (e: NetException) {
        throw e
    } catch (e: Throwable) {
        throw ConvertException(response, "An unexpected error occurred in the converter", e)
    }
}
