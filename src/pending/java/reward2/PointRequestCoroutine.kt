package reward2

import com.drake.net.exception.ConvertException
import com.drake.net.exception.NetException
import com.tv.reelrocket.data.model.PointBean
import app.ui.CoroutineDispatcherKey
import factory.RequestFactory
import app.global.AppGlobals
import interceptors.Interceptor2
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import net.ConverterProvider
import netconfig.RequestConfig
import types.ConverterFactory
import url.RequestBuilder

/**
 * Builds a request for [url] on this scope, tags it with [params], applies the optional
 * [block] customization and the configured interceptor, executes it and converts the
 * response to a [PointBean].
 */
internal suspend fun CoroutineScope.requestPoint(
    url: String,
    params: Any?,
    block: Function1<RequestBuilder, Unit>?,
): PointBean {
    val rb = RequestFactory.newRequest(this)
    rb.setPath(url)
    rb.retryCount = 5
    // The tag is the dispatcher element of the calling coroutine's context, which is null when
    // none is set.
    rb.setTag(coroutineContext[CoroutineDispatcherKey.key])
    rb.setBody(params)
    // The caller's block runs before the interceptor, so the interceptor sees and can override the
    // caller's parameters.
    block?.invoke(rb)
    val interceptor = AppGlobals.adCallback
    // The interceptor is optional. When set, it must be an Interceptor2, or the cast throws.
    if (interceptor != null) {
        (interceptor as Interceptor2).intercept(rb)
    }
    val res = rb.responseConfig
    RequestConfig.setResponseType(res, PointBean::class)
    val okHttpRequest = rb.build()
    val okHttpClient = rb.httpClient
    // execute() blocks the current thread until the response arrives.
    val response = okHttpClient.newCall(okHttpRequest).execute()

    try {
        val converter = ConverterProvider.forRequest(response.request())
        val rt = ConverterFactory.create(PointBean::class, false)
        val raw = converter.convert(rt, response)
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
