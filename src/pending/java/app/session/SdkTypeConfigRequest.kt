package app.session

import app.global.AppGlobals
import com.drake.net.exception.ConvertException
import com.drake.net.exception.NetException
import com.tv.reelrocket.data.model.SdkTypeConfig
import config.RequestConfig
import converter.ConverterProvider
import interceptor.Interceptor2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import request.RequestFactory
import url.RequestBuilderSimple
import java.util.concurrent.CancellationException
import kotlin.reflect.typeOf

suspend fun CoroutineScope.SdkTypeConfigRequest(url: String, params: Any?, setting: ((RequestBuilderSimple) -> Unit)?): SdkTypeConfig {
    val body = RequestFactory.createSimpleRequest(this)
    body.setUrl(url)
    body.method = 1
    // The request follows this scope's Job, which is null when the context has none.
    body.setJob(this.coroutineContext[Job])
    body.setBody(params)
    // The caller's setting runs before the interceptor, so the interceptor sees its changes.
    setting?.invoke(body)
    // Globally registered request interceptor
    val interceptor = AppGlobals.requestInterceptor
    if (interceptor != null) {
        (interceptor as Interceptor2).intercept(body)
    }
    // Tag the request with the expected result type
    RequestConfig.putTypeTag(body.requestBuilder, SdkTypeConfig::class)
    val request = body.buildRequest()
    // execute() blocks the calling thread until the response arrives instead of suspending.
    val response = body.okHttpClient.newCall(request).execute()
    // Cancellation and network errors propagate unchanged. Any other converter failure is wrapped
    // in ConvertException carrying the response.
    try {
        return ConverterProvider.converterOf(response.request).convert(typeOf<SdkTypeConfig>(), response) as SdkTypeConfig
    } catch (e: CancellationException) {
        throw e
    } catch (e: NetException) {
        throw e
    } catch (e: Throwable) {
        throw ConvertException(response, "An unexpected error occurred in the converter", e)
    }
}
