package reward

import com.drake.net.exception.ConvertException
import com.drake.net.exception.NetException
import com.tv.reelrocket.data.model.ScenesBean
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
suspend fun CoroutineScope.requestScenes(api: String, tag: Any?, build: (HttpRequest.() -> Unit)?): ScenesBean {
    val request = newHttpRequest(this)
    request.setPath(api)
    request.method = 5
    // The caller's exception handler is passed on, and is null when the context has none.
    request.setExceptionHandler(this.coroutineContext[CoroutineExceptionHandler])
    request.setTag(tag)
    // The caller's block runs before the global interceptor, so the interceptor sees every setting
    // made by the block.
    build?.invoke(request)
    NetSettings.requestInterceptor?.intercept(request)
    request.okHttpBuilder.setResponseType(typeOf<ScenesBean>())
    // execute() blocks the thread, so callers run this on Dispatchers.IO.
    val response = request.okHttpClient.newCall(request.buildRequest()).execute()
    return try {
        response.request.responseConverter().convert(typeOf<ScenesBean>().javaType, response) as ScenesBean
    } catch (e: CancellationException) {
        throw e
    } catch (e: NetException) {
        throw e
    } catch (e: Throwable) {
        throw ConvertException(response, "An unexpected error occurred in the converter", e)
    }
}
