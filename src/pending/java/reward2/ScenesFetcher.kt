package reward2

import app.global.AppGlobals
import com.drake.net.exception.ConvertException
import com.drake.net.exception.NetException
import com.tv.reelrocket.data.model.ScenesBean
import interceptors.RequestInterceptor
import kotlinx.coroutines.CoroutineScope
import network.ConverterProvider
import request.RequestConfig
import requests.ScopedRequests
import types.ConverterFactory
import url.RequestBuilder
import java.util.concurrent.CancellationException

/**
 * Performs a blocking call on the calling thread and converts the response to ScenesBean.
 */
suspend fun CoroutineScope.fetchScenes(
    url: String,
    body: Any? = null,
    block: (RequestBuilder.() -> Unit)? = null
): ScenesBean {
    val builder = ScopedRequests.createScopedBuilder(this)
        .apply {
            setUrl(url)
            method = 5
            setContextElement(this@fetchScenes.coroutineContext[qe.z_2.b])
            setBody(body)
        }
        .apply { block?.invoke(this) }
        .apply { AppGlobals.requestInterceptor?.let { (it as RequestInterceptor).intercept(this) } }

    RequestConfig.attachType(builder.requestBuilder, ScenesBean::class)

    val request = builder.build()
    // Errors from execute are not wrapped, because only the conversion is inside the try.
    val response = builder.client.newCall(request).execute()
    return try {
        val converter = ConverterProvider.getConverter(response.request())
        val parameterizedType = ConverterFactory.forType(ScenesBean::class, false)
        converter.convert(parameterizedType, response) as ScenesBean
    } catch (e: CancellationException) {
        throw e
    } catch (e: NetException) {
        throw e
    } catch (t: Throwable) {
        throw ConvertException(response, "An unexpected error occurred in the converter", t)
    }
}
