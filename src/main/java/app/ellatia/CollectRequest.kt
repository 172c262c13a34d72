/*
 * Sends one POST to the given path and decodes the response as a Boolean. The builder first gets
 * the defaults: path, POST, the scope's exception handler as group and the body as tag. The
 * caller's block then runs, followed by the global interceptor, so both can override those
 * defaults. The call blocks the current thread. Conversion errors are either passed on or wrapped.
 */
package app.ellatia

import com.drake.net.exception.ConvertException
import com.drake.net.exception.NetException
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import java.util.concurrent.CancellationException
import com.drake.net.NetConfig
import com.drake.net.request.BodyRequest
import com.drake.net.request.Method
import com.drake.net.request.setKType
import com.drake.net.request.converter
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.Dispatchers
import kotlin.reflect.typeOf
import kotlin.reflect.javaType

class CollectRequest(
    private val url: String,
    private val body: Any?,
    private val initBlock: (BodyRequest.() -> Unit)?
) {
    @OptIn(ExperimentalStdlibApi::class)
    suspend operator fun invoke(scope: CoroutineScope): Boolean {
        // If the scope is already cancelled, this throws before any request is built.
        scope.ensureActive()
        val builder = BodyRequest()
        builder.setPath(url)
        builder.method = Method.POST
        builder.setGroup(scope.coroutineContext[CoroutineExceptionHandler])
        builder.setTag(body)
        initBlock?.invoke(builder)
        NetConfig.requestInterceptor?.interceptor(builder)
        builder.okHttpRequest.setKType(typeOf<Boolean>())
        val request = builder.buildRequest()
        val r = builder.okHttpClient.newCall(request).execute()
        try {
            val t = r.request.converter()
                .onConvert<Any>(typeOf<Boolean>().javaType, r)
            return t as Boolean
        } catch (e: CancellationException) {
            throw e
        } catch (e: NetException) {
            throw e
        } catch (e: Throwable) {
            // Anything other than cancellation or a NetException is wrapped in a ConvertException
            // that keeps the response. That includes a ClassCastException when the converter
            // returns something that is not a Boolean.
            throw ConvertException(r, "An unexpected error occurred in the converter", e)
        }
    }
}
