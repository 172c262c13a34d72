/*
 * Runs one POST call synchronously on the calling coroutine and turns the response into a
 * PointBean. The optional block fills the body before the global request interceptor runs, so the
 * interceptor sees the finished request. The expected type is set on the request before it is
 * built, so the response's converter can read it back.
 */
package reward2

import com.drake.net.exception.ConvertException
import com.drake.net.exception.NetException
import com.tv.reelrocket.data.model.PointBean
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import com.drake.net.NetConfig
import com.drake.net.request.BodyRequest
import com.drake.net.request.Method
import com.drake.net.request.converter
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.ensureActive
import kotlin.reflect.typeOf
import kotlin.reflect.javaType
import com.drake.net.request.setKType

/**
 * Builds a request for [url] on this scope, tags it with [params], applies the optional
 * [block] customization and the configured interceptor, executes it and converts the
 * response to a [PointBean].
 */
@OptIn(ExperimentalStdlibApi::class)
internal suspend fun CoroutineScope.requestPoint(
    url: String,
    params: Any?,
    block: Function1<BodyRequest, Unit>?,
): PointBean {
    ensureActive()
    val rb = BodyRequest()
    rb.setPath(url)
    rb.method = Method.POST
    rb.setGroup(coroutineContext[CoroutineExceptionHandler])
    rb.setTag(params)
    block?.invoke(rb)
    val interceptor = NetConfig.requestInterceptor
    if (interceptor != null) {
        interceptor.interceptor(rb)
    }
    val res = rb.okHttpRequest
    res.setKType(typeOf<PointBean>())
    val okHttpRequest = rb.buildRequest()
    val okHttpClient = rb.okHttpClient
    // execute blocks the thread; finishTask calls this from inside an IO dispatcher.
    val response = okHttpClient.newCall(okHttpRequest).execute()

    // Cancellation and network errors pass through unchanged; any other converter failure is
    // wrapped together with its response.
    try {
        val converter = response.request.converter()
        val rt = typeOf<PointBean>().javaType
        val raw = converter.onConvert<Any>(rt, response)
        return raw as PointBean
    } catch (ce: CancellationException) {
        throw ce
    } catch (ne: NetException) {
        throw ne
    } catch (t: Throwable) {
        throw ConvertException(
            response,
            "An unexpected error occurred in the converter",
            t,
        )
    }
}
