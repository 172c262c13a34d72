package app.reward.net

import app.global.AppGlobals
import app.ui.CoroutineDispatcherKey
import app.ui.CoroutineScope
import builders.createScopedBuilder
import com.drake.net.exception.ConvertException
import com.drake.net.exception.NetException
import com.tv.reelrocket.data.model.ScenesBean
import config.RequestConfig
import converter.ConverterProvider
import types.ConverterFactory
import url.RequestBuilder
import java.util.concurrent.CancellationException

/**
 * 在协程域[CoroutineScope]内发送立即执行的请求,并获得响应结果
 *
 * @param configure 网络参数配置
 */
suspend fun CoroutineScope.rewardInfoRequest(
    api: String,
    params: Any?,
    configure: (RequestBuilder.() -> Unit)? = null,
): ScenesBean {
    val builder = createScopedBuilder().apply {
        // Same setup as the claim request: configure overrides defaults, then the interceptor runs
        // last.
        setPath(api)
        retryCount = 5
        setDispatcher(coroutineContext[CoroutineDispatcherKey.Key])
        setBody(params)
    }
    configure?.invoke(builder)
    AppGlobals.adCallback?.intercept(builder)
    RequestConfig.setResultType(builder.config, ScenesBean::class)
    // Synchronous call on the current thread.
    val response = builder.client.newCall(builder.build()).execute()
    return try {
        ConverterProvider.converter(response.request)
            .convert(ConverterFactory.createType(ScenesBean::class, false), response) as ScenesBean
    } catch (e: CancellationException) {
        throw e
    } catch (e: NetException) {
        throw e
    } catch (e: Throwable) {
        throw ConvertException(response, "An unexpected error occurred in the converter", e)
    }
}
