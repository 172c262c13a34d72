/*
 * Sends a GET to the given path and converts the response into a UserBean. It builds the request
 * in the same order as the token check: path, method, group, tag, caller setup and then the global
 * interceptor.
 */
package app.session

import com.drake.net.exception.ConvertException
import com.drake.net.exception.NetException
import com.tv.reelrocket.data.model.UserBean
import kotlinx.coroutines.CoroutineScope
import java.util.concurrent.CancellationException
import kotlin.reflect.typeOf
import com.drake.net.NetConfig
import com.drake.net.request.UrlRequest
import com.drake.net.request.Method
import com.drake.net.request.setKType
import com.drake.net.request.converter
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.ensureActive
import kotlin.reflect.javaType

@OptIn(ExperimentalStdlibApi::class)
suspend fun CoroutineScope.UserInfoRequest(
    url: String,
    method: Any? = null,
    setup: (UrlRequest.() -> Unit)? = null
): UserBean {
    ensureActive()
    val builder = UrlRequest()
    builder.setPath(url)
    builder.method = Method.GET
    builder.setGroup(this.coroutineContext[CoroutineExceptionHandler])
    builder.setTag(method)
    setup?.invoke(builder)
    NetConfig.requestInterceptor?.interceptor(builder)
    // The KType set on the request and the Java type handed to the converter both name UserBean,
    // so they describe the same target.
    builder.okHttpRequest.setKType(typeOf<UserBean>())
    val request = builder.buildRequest()
    // This is a blocking call, and SessionInitializer runs it on Dispatchers.IO.
    val response = builder.okHttpClient.newCall(request).execute()
    try {
        return response.request.converter().onConvert<Any>(typeOf<UserBean>().javaType, response) as UserBean
    } catch (e: CancellationException) {
        throw e
    } catch (e: NetException) {
        throw e
    } catch (e: Throwable) {
        // Converter or cast failures become a ConvertException that carries the response, while
        // cancellation and NetException are rethrown untouched.
        throw ConvertException(response, "An unexpected error occurred in the converter", e)
    }
}
