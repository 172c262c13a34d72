/*
 * Posts a body to a URL and returns the reply converted to Boolean. The request is built, passed
 * through the global interceptor, executed synchronously and then handed to the request's
 * converter.
 */
package reward2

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
import kotlin.reflect.typeOf
import kotlin.reflect.javaType

/**
 * 通用请求封装：返回 Boolean。
 */
class BooleanPostRequest(
    private val url: String,
    private val body: Any?,
    private val configure: (BodyRequest.() -> Unit)?
) {
    @OptIn(ExperimentalStdlibApi::class)
    suspend fun execute(scope: CoroutineScope): Boolean {
        // Throws at once if scope is already cancelled, before any request is built or sent.
        scope.ensureActive()
        val builder = BodyRequest().apply {
            setPath(this@BooleanPostRequest.url)
            method = Method.POST
            setGroup(scope.coroutineContext[CoroutineExceptionHandler])
            setTag(this@BooleanPostRequest.body)
            // Caller configuration runs last, so it can override the path, method, group and tag
            // set above.
            configure?.invoke(this)
        }
        NetConfig.requestInterceptor?.interceptor(builder)

        val responseCls = Boolean::class
        builder.okHttpRequest.setKType(typeOf<Boolean>())

        val request = builder.buildRequest()
        // Blocking OkHttp call on the current thread; this method does not switch dispatchers, so
        // the caller must choose one.
        val exec = builder.okHttpClient.newCall(request).execute()
        // Cancellation and NetException pass through unchanged; any other failure, including a
        // null or non-Boolean converter result failing the cast, is wrapped in ConvertException
        // together with the response.
        return try {
            exec.request.converter().onConvert<Any>(
                typeOf<Boolean>().javaType, exec
            ) as Boolean
        } catch (e: CancellationException) { throw e }
        catch (e: NetException) { throw e }
        catch (t: Throwable) { throw ConvertException(exec, "An unexpected error occurred in the converter", t) }
    }
}
