/*
 * Follows the same flow as PointRequest but is typed for ScenesBean. It builds a POST, applies the
 * optional builder and the global interceptor, runs the request synchronously and converts the
 * body into a ScenesBean.
 */
package reward2

import com.drake.net.exception.ConvertException
import com.drake.net.exception.NetException
import com.tv.reelrocket.data.model.ScenesBean
import java.util.concurrent.CancellationException
import kotlin.reflect.typeOf
import kotlinx.coroutines.CoroutineScope
import okhttp3.Request
import okhttp3.Response
import com.drake.net.NetConfig
import com.drake.net.request.BodyRequest
import com.drake.net.request.Method
import com.drake.net.request.setKType
import com.drake.net.request.converter
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.ensureActive
import kotlin.reflect.javaType

class ScenesRequest(
    private val url: String,                            // API 地址
    private val body: Any?,                             // 请求体
    private val builder: ((BodyRequest) -> Unit)?    // 构建回调
) : suspend (CoroutineScope) -> ScenesBean {

    @OptIn(ExperimentalStdlibApi::class)
    override suspend fun invoke(scope: CoroutineScope): ScenesBean {
        scope.ensureActive()
        val requestBuilder = BodyRequest()
        requestBuilder.setPath(url)
        requestBuilder.method = Method.POST
        // Passes the scope's CoroutineExceptionHandler as the request group; the value is null
        // when the context has none.
        requestBuilder.setGroup(scope.coroutineContext[CoroutineExceptionHandler])
        requestBuilder.setTag(body)
        // When the builder is null, the request keeps only the path, method, group and tag set
        // above.
        builder?.invoke(requestBuilder)
        val interceptor = NetConfig.requestInterceptor
        if (interceptor != null) {
            interceptor.interceptor(requestBuilder)
        }

        // 设置结果类型为 ScenesBean
        requestBuilder.okHttpRequest.setKType(typeOf<ScenesBean>())

        val request: Request = requestBuilder.buildRequest()
        val response: Response = requestBuilder.okHttpClient.newCall(request).execute()
        try {
            // The converter attached to the built request does the conversion and is given the
            // Java type of ScenesBean.
            return response.request
                .converter()
                .onConvert<Any>(typeOf<ScenesBean>().javaType, response) as ScenesBean
        } catch (ce: CancellationException) {
            // Cancellation and Net exceptions pass through unchanged, so callers can tell them
            // apart from conversion failures.
            throw ce
        } catch (ne: NetException) {
            throw ne
        } catch (cause: Throwable) {
            throw ConvertException(response, "An unexpected error occurred in the converter", cause)
        }
    }
}
