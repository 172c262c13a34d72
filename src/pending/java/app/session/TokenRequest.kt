package app.session

import app.global.AppGlobals
import com.drake.net.exception.ConvertException
import com.drake.net.exception.NetException
import com.tv.reelrocket.data.model.TokenBean
import config.RequestConfig
import converter.ConverterProvider
import interceptor.Interceptor2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import request.RequestFactory
import url.RequestBuilder
import java.util.concurrent.CancellationException
import kotlin.reflect.typeOf

suspend fun CoroutineScope.TokenRequest(url: String, params: Any?, setting: ((RequestBuilder) -> Unit)?): TokenBean {
    val body = RequestFactory.createRequest(this)
    body.setUrl(url)
    body.method = 5
    // If the scope's context has no Job, null is passed here.
    body.setJob(this.coroutineContext[Job])
    body.setBody(params)
    // The setting is applied before the interceptor, which therefore sees the caller's changes.
    setting?.invoke(body)
    // Globally registered request interceptor
    val interceptor = AppGlobals.requestInterceptor
    if (interceptor != null) {
        (interceptor as Interceptor2).intercept(body)
    }
    // Tag the request with the expected result type
    RequestConfig.putTypeTag(body.requestBuilder, TokenBean::class)
    val request = body.buildRequest()
    // A blocking execute() call; the thread waits for the reply rather than suspending.
    val response = body.okHttpClient.newCall(request).execute()
    // Cancellation and NetException are rethrown as is; anything else becomes ConvertException
    // holding the response.
    try {
        return ConverterProvider.converterOf(response.request).convert(typeOf<TokenBean>(), response) as TokenBean
    } catch (e: CancellationException) {
        throw e
    } catch (e: NetException) {
        throw e
    } catch (e: Throwable) {
        throw ConvertException(response, "An unexpected error occurred in the converter", e)
    }
}
