/*
 * Runs a blocking POST for the scenes payload inside a coroutine and turns the response into
 * ScenesBean through the converter the request carries. Setup runs in a fixed order: defaults
 * first, then the caller's block, then the global interceptor, so the interceptor can override
 * what the caller set.
 */
package reward2

import com.drake.net.exception.ConvertException
import com.drake.net.exception.NetException
import com.tv.reelrocket.data.model.ScenesBean
import kotlinx.coroutines.CoroutineScope
import java.util.concurrent.CancellationException
import com.drake.net.NetConfig
import com.drake.net.request.BodyRequest
import com.drake.net.request.Method
import com.drake.net.request.setKType
import com.drake.net.request.converter
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.ensureActive
import kotlin.reflect.typeOf
import kotlin.reflect.javaType

@OptIn(ExperimentalStdlibApi::class)
suspend fun CoroutineScope.fetchScenes(
    url: String,
    body: Any? = null,
    block: (BodyRequest.() -> Unit)? = null
): ScenesBean {
    // Throws CancellationException before any request is built if the scope is already cancelled.
    ensureActive()
    val builder = BodyRequest()
        .apply {
            setPath(url)
            method = Method.POST
            setGroup(this@fetchScenes.coroutineContext[CoroutineExceptionHandler])
            setTag(body)
        }
        .apply { block?.invoke(this) }
        .apply { NetConfig.requestInterceptor?.let { it.interceptor(this) } }

    builder.okHttpRequest.setKType(typeOf<ScenesBean>())

    val request = builder.buildRequest()
    // execute() sits outside the try, so transport errors reach the caller unwrapped.
    val response = builder.okHttpClient.newCall(request).execute()
    return try {
        val converter = response.request.converter()
        val parameterizedType = typeOf<ScenesBean>().javaType
        converter.onConvert<Any>(parameterizedType, response) as ScenesBean
    } catch (e: CancellationException) {
        throw e
    } catch (e: NetException) {
        throw e
    } catch (t: Throwable) {
        // Other throwables, including a failed cast of the converter's result, are wrapped
        // together with the response.
        throw ConvertException(response, "An unexpected error occurred in the converter", t)
    }
}
