package reward2

import app.global.AppGlobals
import app.stats.ConverterUtils
import com.drake.net.exception.ConvertException
import com.drake.net.exception.NetException
import com.tv.reelrocket.data.model.PointBean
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
 * This builds and runs a blocking execute() call, so callers start it on Dispatchers.IO. The
 * response is then converted to PointBean.
 */
class PointRequest(
    private val url: String,                            // API 地址
    private val body: Any?,                             // 请求体
    private val builder: ((RequestBuilder) -> Unit)?    // 构建回调
) : suspend (CoroutineScope) -> PointBean {

    override suspend fun invoke(scope: CoroutineScope): PointBean {
        val requestBuilder = ConverterUtils.createRequest(scope)
        requestBuilder.setUrl(url)
        requestBuilder.type = 5
        requestBuilder.setTag(scope.coroutineContext[qe.z_2.b])
        requestBuilder.setBody(body)
        // The caller's builder runs after the defaults, so it can override url, type, tag or body.
        // The global interceptor, when set, runs last.
        builder?.invoke(requestBuilder)
        val interceptor = AppGlobals.adCallback
        if (interceptor != null) {
            (interceptor as Interceptor2).intercept(requestBuilder)
        }

        // 设置结果类型为 PointBean
        RequestConfig.setResultType(requestBuilder.config, PointBean::class)

        val request: Request = requestBuilder.build()
        val response: Response = requestBuilder.httpClient.newCall(request).execute()
        // CancellationException and NetException pass through unchanged. Any other converter
        // failure is wrapped in a ConvertException that carries the response.
        try {
            return ConverterProvider
                .converterFor(response.request)
                .convert(typeOf<PointBean>(), response) as PointBean
        } catch (ce: CancellationException) {
            throw ce
        } catch (ne: NetException) {
            throw ne
        } catch (cause: Throwable) {
            throw ConvertException(response, "An unexpected error occurred in the converter", cause)
        }
    }
}
