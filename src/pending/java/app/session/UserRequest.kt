package app.session

import app.global.AppGlobals
import com.drake.net.exception.ConvertException
import com.drake.net.exception.NetException
import com.tv.reelrocket.data.model.UserBean
import config.RequestConfig
import converter.ConverterProvider
import interceptor.Interceptor2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import request.RequestFactory
import url.RequestBuilderSimple
import java.util.concurrent.CancellationException
import kotlin.reflect.typeOf

suspend fun CoroutineScope.UserRequest(url: String, params: Any?, setting: ((RequestBuilderSimple) -> Unit)?): UserBean {
    val body = RequestFactory.createSimpleRequest(this)
    body.setUrl(url)
    body.method = 1
    body.setJob(this.coroutineContext[Job])
    body.setBody(params)
    // The interceptor runs after the caller's setting and before the type tag and build.
    setting?.invoke(body)
    // Globally registered request interceptor
    val interceptor = AppGlobals.requestInterceptor
    if (interceptor != null) {
        (interceptor as Interceptor2).intercept(body)
    }
    // Tag the request with the expected result type
    RequestConfig.putTypeTag(body.requestBuilder, UserBean::class)
    val request = body.buildRequest()
    // This OkHttp call is synchronous, so the coroutine's thread stays blocked for the whole
    // exchange.
    val response = body.okHttpClient.newCall(request).execute()
    // Only failures other than cancellation or NetException become ConvertException, with the
    // response attached.
    try {
        return ConverterProvider.converterOf(response.request).convert(typeOf<UserBean>(), response) as UserBean
    } catch (e: CancellationException) {
        throw e
    } catch (e: NetException) {
        throw e
    } catch (e: Throwable) {
        throw ConvertException(response, "An unexpected error occurred in the converter", e)
    }
}
