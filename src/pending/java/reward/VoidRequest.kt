package reward

import com.drake.net.exception.ConvertException
import com.drake.net.exception.NetException
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import java.util.concurrent.CancellationException
import kotlin.reflect.javaType
import kotlin.reflect.typeOf
import config.NetSettings
import convert.responseConverter
import extensions.setResponseType
import http.HttpRequest
import util.newHttpRequest

@OptIn(ExperimentalStdlibApi::class)
suspend fun CoroutineScope.requestVoid(api: String, tag: Any?, build: (HttpRequest.() -> Unit)?): Void {
    val request = newHttpRequest(this)
    request.setPath(api)
    request.method = 5
    // If the caller's context has no CoroutineExceptionHandler, null is passed.
    request.setExceptionHandler(this.coroutineContext[CoroutineExceptionHandler])
    request.setTag(tag)
    // Caller settings are applied first, so the shared interceptor runs on the finished request.
    build?.invoke(request)
    NetSettings.requestInterceptor?.intercept(request)
    request.okHttpBuilder.setResponseType(typeOf<Void>())
    // This is a blocking call, which the callers move onto an IO dispatcher.
    val response = request.okHttpClient.newCall(request.buildRequest()).execute()
    return try {
        response.request.responseConverter().convert(typeOf<Void>().javaType, response) as Void
    } catch (e: CancellationException) {
        throw e
    } catch (e: NetException) {
        throw e
    } catch (e: Throwable) {
        throw ConvertException(response, "An unexpected error occurred in the converter", e)
    }
}
