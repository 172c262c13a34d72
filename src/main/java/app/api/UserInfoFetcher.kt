/*
 * Sends a POST request to the given path and converts the response body into a UserBean.
 */
package app.api

import com.drake.net.exception.ConvertException
import com.drake.net.exception.NetException
import com.tv.reelrocket.data.model.UserBean
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlin.reflect.typeOf
import com.drake.net.NetConfig
import com.drake.net.request.BodyRequest
import com.drake.net.request.Method
import com.drake.net.request.setKType
import com.drake.net.request.converter
import kotlinx.coroutines.ensureActive
import kotlin.reflect.javaType

class UserInfoFetcher(private val url: String, val body: Any?, val filter: ((BodyRequest) -> Unit)?) {
    @OptIn(ExperimentalStdlibApi::class)
    suspend fun CoroutineScope.fetch(): UserBean {
        // Throws right away if the scope is already cancelled, before any request is built.
        ensureActive()
        val builder = BodyRequest()
        builder.setPath(url)
        // request method code
        builder.method = Method.POST
        builder.setGroup(coroutineContext[CoroutineExceptionHandler])
        builder.setTag(body)
        // The filter runs before the global interceptor, so the interceptor sees what it changed.
        filter?.invoke(builder)
        NetConfig.requestInterceptor.also { if (it != null) it.interceptor(builder) }
        // Records the target type on the request so the converter can produce a UserBean.
        builder.okHttpRequest.setKType(typeOf<UserBean>())
        val request = builder.buildRequest()
        // A synchronous call that blocks the thread until the response arrives;
        // UserAttributionUploader runs it on the IO dispatcher.
        val response = builder.okHttpClient.newCall(request).execute()
        try {
            // Cancellation and network errors are rethrown unchanged; any other failure is wrapped
            // with the response in a ConvertException.
            return response.request.converter().onConvert<Any>(typeOf<UserBean>().javaType, response) as UserBean
        } catch (e: CancellationException) {
            throw e
        } catch (e: NetException) {
            throw e
        } catch (e: Throwable) {
            throw ConvertException(response, "An unexpected error occurred in the converter", e)
        }
    }
}
