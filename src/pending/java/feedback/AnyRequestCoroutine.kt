package feedback

import app.global.AppGlobals
import com.drake.net.exception.ConvertException
import com.drake.net.exception.NetException
import config.RequestConfig
import converter.ConverterProvider
import interceptor.Interceptor2
import app.ui.c0_2
import url.RequestBuilder
import app.stats.ConverterUtils
import java.util.concurrent.CancellationException
import kotlin.reflect.javaType
import kotlin.reflect.typeOf

/**
 * Sends a request and converts the body to Any with the converter chosen for the response's
 * request. Cancellation and NetException pass through unchanged. Any other converter failure is
 * wrapped in ConvertException with the response attached.
 */
@OptIn(ExperimentalStdlibApi::class)
internal suspend fun anyRequestCoroutine(
    scope: c0_2,
    url: String,
    param: Any?,
    ext: ((RequestBuilder) -> Unit)?
): Any {
    val requestImpl = ConverterUtils.createScopedBuilder(scope).apply {
        setUrl(url)
        method = 5
        bindContext(scope.coroutineContext[qe.z_2.b])
        setParam(param)
        // ext runs before the global callback intercepts, so the callback sees the caller's
        // changes.
        ext?.invoke(this)
        val callback = AppGlobals.adCallback
        if (callback != null) {
            (callback as Interceptor2).intercept(this)
        }
    }
    RequestConfig.setResultType(requestImpl.builder, typeOf<Any>())
    val request = requestImpl.buildRequest()
    // execute() blocks until the response arrives.
    val response = requestImpl.client.newCall(request).execute()
    return try {
        ConverterProvider.converterOf(response.request()).convert(typeOf<Any>().javaType, response) as Any
    } catch (throwable: CancellationException) {
        throw throwable
    } catch (throwable: NetException) {
        throw throwable
    } catch (throwable: Throwable) {
        throw ConvertException(response, "An unexpected error occurred in the converter", throwable)
    }
}
