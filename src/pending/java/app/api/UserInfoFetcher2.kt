package app.api

import com.drake.net.exception.ConvertException
import com.drake.net.exception.NetException
import com.tv.reelrocket.data.model.UserBean
import app.global.AppGlobals
import app.stats.ConverterUtils
import converter.ConverterProvider
import kotlinx.coroutines.CoroutineScope
import netrequest.RequestConfig
import network.Interceptor2
import url.RequestBuilderSimple
import java.util.concurrent.CancellationException
import kotlin.reflect.javaType
import kotlin.reflect.typeOf

/**
 * Sends the request synchronously and converts the response body into a UserBean.
 */
@OptIn(ExperimentalStdlibApi::class)
suspend fun CoroutineScope.UserInfoFetcher2(
        url: String,
        body: Any?,
        block: (RequestBuilderSimple.() -> Unit)?): UserBean {
    val builder = ConverterUtils.createScopedConfig(this)
    builder.setPath(url)
    builder.method = 1
    builder.setDispatcher(this.coroutineContext[qe.z_2.b])
    builder.setBody(body)
    // The caller's block runs before the interceptor, so the interceptor sees and can override the
    // caller's settings.
    block?.invoke(builder)
    (AppGlobals.adCallback as Interceptor2?)?.intercept(builder)
    // The expected result type travels with the request for the converter
    RequestConfig.tagType(builder.config, typeOf<UserBean>())
    val request = builder.build()
    val response = builder.client.newCall(request).execute()

    try {
        return ConverterProvider.converter(response.request)
            .convert(typeOf<UserBean>().javaType, response) as UserBean
    } catch (e: CancellationException) {
        // Cancellation is rethrown unchanged so it is not reported as a conversion failure.
        throw e
    } catch (e: NetException) {
        throw e
    } catch (e: Throwable) {
        // NetException passes through as is; any other throwable becomes a ConvertException
        // carrying the response.
        throw ConvertException(response, "An unexpected error occurred in the converter", e)
    }
}
