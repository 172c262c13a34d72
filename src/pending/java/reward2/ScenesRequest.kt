package reward2

import app.global.AppGlobals
import app.stats.ConverterUtils
import com.drake.net.exception.ConvertException
import com.drake.net.exception.NetException
import com.tv.reelrocket.data.model.ScenesBean
import config.RequestConfig
import convert.ConverterProvider
import interceptor.Interceptor2
import java.util.concurrent.CancellationException
import kotlin.reflect.typeOf
import kotlinx.coroutines.CoroutineScope
import okhttp3.Request
import okhttp3.Response
import url.RequestBuilder

/**
 * This is the same blocking flow as PointRequest, but the result type is ScenesBean. execute()
 * blocks, so callers run it off the main thread.
 */
class ScenesRequest(
    private val url: String,                            // API 地址
    private val body: Any?,                             // 请求体
    private val builder: ((RequestBuilder) -> Unit)?    // 构建回调
) : suspend (CoroutineScope) -> ScenesBean {

    override suspend fun invoke(scope: CoroutineScope): ScenesBean {
        val requestBuilder = ConverterUtils.createRequest(scope)
        requestBuilder.setUrl(url)
        requestBuilder.type = 5
        requestBuilder.setTag(scope.coroutineContext[qe.z_2.b])
        requestBuilder.setBody(body)
        // The optional builder sees the defaults set above and may replace them before the
        // interceptor and the result type are applied.
        builder?.invoke(requestBuilder)
        val interceptor = AppGlobals.adCallback
        if (interceptor != null) {
            (interceptor as Interceptor2).intercept(requestBuilder)
        }

        // 设置结果类型为 ScenesBean
        RequestConfig.setResultType(requestBuilder.config, ScenesBean::class)

        val request: Request = requestBuilder.build()
        val response: Response = requestBuilder.httpClient.newCall(request).execute()
        // Cancellation and NetException are rethrown as they are. Every other error from the
        // converter becomes a ConvertException wrapping the response and cause.
        try {
            return ConverterProvider
                .converterFor(response.request)
                .convert(typeOf<ScenesBean>(), response) as ScenesBean
        } catch (ce: CancellationException) {
            throw ce
        } catch (ne: NetException) {
            throw ne
        } catch (cause: Throwable) {
            throw ConvertException(response, "An unexpected error occurred in the converter", cause)
        }
    }
}
