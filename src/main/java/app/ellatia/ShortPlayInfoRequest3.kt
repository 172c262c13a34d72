/*
 * Fetches one ShortPlayInfo with a GET to the given path, using the same steps as the Boolean POST
 * request. The scope is checked, the builder gets its defaults, and then the caller's block and
 * the global interceptor may change them, in that order. The response is decoded into
 * ShortPlayInfo. Cancellation and NetException pass through unchanged, and any other failure
 * becomes a ConvertException carrying the response.
 */
package app.ellatia

import com.drake.net.exception.ConvertException
import com.drake.net.exception.NetException
import com.tv.reelrocket.data.model.ShortPlayInfo
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import java.util.concurrent.CancellationException
import com.drake.net.NetConfig
import com.drake.net.request.UrlRequest
import com.drake.net.request.Method
import com.drake.net.request.setKType
import com.drake.net.request.converter
import kotlinx.coroutines.ensureActive
import kotlin.reflect.typeOf
import kotlin.reflect.javaType

class ShortPlayInfoRequest3(
    private val url: String,
    private val body: Any?,
    private val initBlock: (UrlRequest.() -> Unit)?
) {
    @OptIn(ExperimentalStdlibApi::class)
    suspend operator fun invoke(scope: CoroutineScope): ShortPlayInfo {
        scope.ensureActive()
        val builder = UrlRequest()
        builder.setPath(url)
        builder.method = Method.GET
        builder.setGroup(scope.coroutineContext[CoroutineExceptionHandler])
        builder.setTag(body)
        // Runs after the defaults so the block can replace path, method or tag; a null block is
        // skipped.
        initBlock?.invoke(builder)
        NetConfig.requestInterceptor?.interceptor(builder)
        builder.okHttpRequest.setKType(typeOf<ShortPlayInfo>())
        val request = builder.buildRequest()
        // execute() blocks the thread, which is why LoadEllatiaInfo runs this on Dispatchers.IO.
        val r = builder.okHttpClient.newCall(request).execute()
        try {
            val t = r.request.converter()
                .onConvert<Any>(typeOf<ShortPlayInfo>().javaType, r)
            // If the converter returns another type, this cast throws and the last catch wraps the
            // error.
            return t as ShortPlayInfo
        } catch (e: CancellationException) {
            throw e
        } catch (e: NetException) {
            throw e
        } catch (e: Throwable) {
            throw ConvertException(r, "An unexpected error occurred in the converter", e)
        }
    }
}
