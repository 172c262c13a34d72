/*
 * Runs a blocking GET through the Net library and converts the body to a list of
 * VideoCategoryBean. The caller's lambda runs after path, method, group and tag are set. The
 * global interceptor then sees the finished builder.
 */
package reward

import com.drake.net.NetConfig
import com.drake.net.exception.ConvertException
import com.drake.net.exception.NetException
import com.drake.net.request.Method
import com.drake.net.request.UrlRequest
import com.drake.net.request.converter
import com.drake.net.request.setKType
import com.tv.reelrocket.data.model.VideoCategoryBean
import java.util.concurrent.CancellationException
import kotlin.reflect.javaType
import kotlin.reflect.typeOf
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive

@OptIn(ExperimentalStdlibApi::class)
suspend fun CoroutineScope.videoCategoryListRequest(
    path: String,
    tag: Any?,
    block: (UrlRequest.() -> Unit)?,
): List<VideoCategoryBean> {
    ensureActive()
    val builder = UrlRequest()
    builder.setPath(path)
    builder.method = Method.GET
    builder.setGroup(this.coroutineContext[CoroutineExceptionHandler])
    builder.setTag(tag)

    block?.invoke(builder)

    NetConfig.requestInterceptor?.interceptor(builder)

    // The full generic type, element type included, is recorded on the request and passed to the
    // converter as a Java type, so the element type is kept at runtime.
    builder.okHttpRequest.setKType(typeOf<List<VideoCategoryBean>>())
    val request = builder.buildRequest()
    // execute() blocks until the response arrives, so callers must run this off the main thread.
    val response = builder.okHttpClient.newCall(request).execute()
    // Converter errors other than cancellation and NetException are wrapped in ConvertException
    // with the response attached.
    try {
        return response.request.converter()
            .onConvert<List<VideoCategoryBean>>(typeOf<List<VideoCategoryBean>>().javaType, response) as List<VideoCategoryBean>
    } catch (e: CancellationException) {
        throw e
    } catch (e: NetException) {
        throw e
    } catch (e: Throwable) {
        throw ConvertException(response, "An unexpected error occurred in the converter", e)
    }
}
