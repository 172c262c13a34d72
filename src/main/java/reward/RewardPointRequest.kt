/*
 * Builds and runs a blocking POST through the Net library and converts the response into a
 * ScenesBean. The caller's lambda configures the request after path, method, group and tag are
 * set. The global request interceptor then sees the finished builder before the request is built,
 * so it can override what the lambda set.
 */
package reward

import com.drake.net.NetConfig
import com.drake.net.exception.ConvertException
import com.drake.net.exception.NetException
import com.drake.net.request.BodyRequest
import com.drake.net.request.Method
import com.drake.net.request.converter
import com.drake.net.request.setKType
import com.tv.reelrocket.data.model.ScenesBean
import java.util.concurrent.CancellationException
import kotlin.reflect.javaType
import kotlin.reflect.typeOf
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.Dispatchers

@OptIn(ExperimentalStdlibApi::class)
suspend fun CoroutineScope.rewardPointRequest(
    path: String,
    tag: Any?,
    block: (BodyRequest.() -> Unit)?,
): ScenesBean {
    // Throws at once if this scope is no longer active, before any request is built.
    ensureActive()
    val builder = BodyRequest()
    builder.setPath(path)
    builder.method = Method.POST
    builder.setGroup(this.coroutineContext[CoroutineExceptionHandler])
    builder.setTag(tag)

    block?.invoke(builder)

    NetConfig.requestInterceptor?.interceptor(builder)

    builder.okHttpRequest.setKType(typeOf<ScenesBean>())
    val request = builder.buildRequest()
    // execute() blocks the calling thread; the shown caller runs this inside async on
    // Dispatchers.IO.
    val response = builder.okHttpClient.newCall(request).execute()
    // Cancellation and NetException pass through unchanged; any other converter error is wrapped
    // in ConvertException carrying the response.
    try {
        return response.request.converter()
            .onConvert<ScenesBean>(typeOf<ScenesBean>().javaType, response) as ScenesBean
    } catch (e: CancellationException) {
        throw e
    } catch (e: NetException) {
        throw e
    } catch (e: Throwable) {
        throw ConvertException(response, "An unexpected error occurred in the converter", e)
    }
}
