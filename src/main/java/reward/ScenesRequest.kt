/*
 * Builds and runs a blocking POST request and converts the response into a ScenesBean. The request
 * takes its path, its tag and the scope's exception handler as group, then the caller's build
 * block, then the global interceptor. Because of that order, the interceptor sees the caller's
 * settings. The call runs on the calling thread, so the shown caller runs it on Dispatchers.IO.
 */
package reward

import com.drake.net.exception.ConvertException
import com.drake.net.exception.NetException
import com.tv.reelrocket.data.model.ScenesBean
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import java.util.concurrent.CancellationException
import kotlin.reflect.javaType
import kotlin.reflect.typeOf
import com.drake.net.request.setKType
import com.drake.net.NetConfig
import com.drake.net.request.BodyRequest
import com.drake.net.request.Method
import com.drake.net.request.converter
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.Dispatchers

@OptIn(ExperimentalStdlibApi::class)
suspend fun CoroutineScope.requestScenes(api: String, tag: Any?, build: (BodyRequest.() -> Unit)?): ScenesBean {
    ensureActive()
    val request = BodyRequest()
    request.setPath(api)
    request.method = Method.POST
    request.setGroup(this.coroutineContext[CoroutineExceptionHandler])
    request.setTag(tag)
    build?.invoke(request)
    NetConfig.requestInterceptor?.interceptor(request)
    request.okHttpRequest.setKType(typeOf<ScenesBean>())
    val response = request.okHttpClient.newCall(request.buildRequest()).execute()
    return try {
        // Cancellation and Net exceptions pass through unchanged; any other converter failure is
        // wrapped in a ConvertException that carries the response.
        response.request.converter().onConvert<Any>(typeOf<ScenesBean>().javaType, response) as ScenesBean
    } catch (e: CancellationException) {
        throw e
    } catch (e: NetException) {
        throw e
    } catch (e: Throwable) {
        throw ConvertException(response, "An unexpected error occurred in the converter", e)
    }
}
