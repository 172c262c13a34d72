/*
 * Follows the same pipeline as fetchBoolean but converts the response into a CommonBean, and
 * launchWatchRequest uses it for the ellatia/watch/v1 report. A POST BodyRequest is built from
 * path, configured, passed through the global interceptor and executed synchronously on the
 * calling thread.
 */
package app.ellatia

import com.drake.net.exception.ConvertException
import com.drake.net.exception.NetException
import com.tv.reelrocket.data.model.CommonBean
import java.util.concurrent.CancellationException
import kotlin.reflect.typeOf
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import com.drake.net.NetConfig
import com.drake.net.request.BodyRequest
import com.drake.net.request.Method
import com.drake.net.request.setKType
import com.drake.net.request.converter
import kotlinx.coroutines.ensureActive
import kotlin.reflect.javaType

@PublishedApi
@OptIn(ExperimentalStdlibApi::class)
internal suspend fun CoroutineScope.fetchCommonBean(
    path: String,
    body: Any?,
    configure: ((BodyRequest) -> Unit)?,
): CommonBean {
    ensureActive()
    val builder = BodyRequest()
        .apply {
            setPath(path)
            method = Method.POST
            // The scope's CoroutineExceptionHandler, possibly null, becomes the request group.
            setGroup(this@fetchCommonBean.coroutineContext[CoroutineExceptionHandler])
            setTag(body)
            configure?.invoke(this)
            // configure runs after the defaults, so it can override path or method, and the
            // interceptor runs last on the finished builder.
            NetConfig.requestInterceptor?.interceptor(this)
        }
    builder.okHttpRequest.setKType(typeOf<CommonBean>())
    val request = builder.buildRequest()
    val response = builder.okHttpClient.newCall(request).execute()
    try {
        return response.request.converter()
            .onConvert<Any>(typeOf<CommonBean>().javaType, response) as CommonBean
    } catch (e: CancellationException) {
        throw e
    } catch (e: NetException) {
        throw e
    } catch (e: Throwable) {
        // The cast to CommonBean sits inside the try, so a converter result of another type is
        // also wrapped as ConvertException.
        throw ConvertException(response, "An unexpected error occurred in the converter", e)
    }
}
