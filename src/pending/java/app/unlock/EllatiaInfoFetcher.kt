package app.unlock

import app.api.ConverterProvider
import app.api.RequestConfig
import app.global.AppGlobals
import app.net.createScopedConfig
import app.reflect.TypeFactory
import app.stats.ConverterUtils
import app.ui.CoroutineDispatcherKey
import com.drake.net.exception.ConvertException
import com.drake.net.exception.NetException
import com.tv.reelrocket.data.model.ShortPlayInfo
import java.util.concurrent.CancellationException
import kotlin.reflect.typeOf
import kotlinx.coroutines.CoroutineScope

/**
 * Blocks the calling thread on execute, so call it from an IO dispatcher.
 */
internal suspend fun CoroutineScope.fetchEllatiaInfo(url: String, params: Any?, builder: ((RequestConfig) -> Unit)?): ShortPlayInfo {
    val scopedConfig = createScopedConfig()
    scopedConfig.url = url
    scopedConfig.method = 1
    scopedConfig.setContextElement(coroutineContext[CoroutineDispatcherKey])
    scopedConfig.setParams(params)
    // builder runs after the defaults and may override them; the interceptor runs after builder
    // and sees the final config.
    builder?.invoke(scopedConfig)
    AppGlobals.requestInterceptor?.intercept(scopedConfig)
    ConverterUtils.setResponseType(scopedConfig.okHttpRequest, typeOf<ShortPlayInfo>())
    val request = scopedConfig.buildRequest()
    val response = scopedConfig.okHttpClient.newCall(request).execute()
    try {
        val result = ConverterProvider.converterOf(response.request)
            .convert(TypeFactory.withNullability(typeOf<ShortPlayInfo>(), false), response)
        return result as ShortPlayInfo
    } catch (e: CancellationException) {
        throw e
    } catch (e: NetException) {
        throw e
    } catch (e: Throwable) {
        throw ConvertException(response, "An unexpected error occurred in the converter", e)
    }
}
