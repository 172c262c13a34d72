/*
 * Builds a POST BodyRequest for path and runs it synchronously on the calling thread through the
 * builder's OkHttp client. The request's converter then turns the response into a Boolean. The
 * body is only set as the request tag, and configure and then the global request interceptor shape
 * the request.
 */
package app.ellatia

import com.drake.net.exception.ConvertException
import com.drake.net.exception.NetException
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
internal suspend fun CoroutineScope.fetchBoolean(
    path: String,
    body: Any?,
    configure: ((BodyRequest) -> Unit)?,
): Boolean {
    // Fails fast with a cancellation exception if the scope is already cancelled, before any
    // request is built.
    ensureActive()
    val builder = BodyRequest()
        .apply {
            setPath(path)
            method = Method.POST
            setGroup(this@fetchBoolean.coroutineContext[CoroutineExceptionHandler])
            setTag(body)
            configure?.invoke(this)
            NetConfig.requestInterceptor?.interceptor(this)
        }
    // The target type is stored on the request so the converter knows to produce a Boolean.
    builder.okHttpRequest.setKType(typeOf<Boolean>())
    val request = builder.buildRequest()
    // execute() blocks, and failures thrown here lie outside the try, so they are not wrapped.
    val response = builder.okHttpClient.newCall(request).execute()
    try {
        return response.request.converter()
            .onConvert<Any>(typeOf<Boolean>().javaType, response) as Boolean
    } catch (e: CancellationException) {
        throw e
    } catch (e: NetException) {
        throw e
    } catch (e: Throwable) {
        // Only converter errors other than cancellation and NetException are wrapped, and the
        // wrapper keeps the response.
        throw ConvertException(response, "An unexpected error occurred in the converter", e)
    }
}
