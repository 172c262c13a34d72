/*
 * Sends a POST through the Net library and converts the response into a PointBean, wrapped as a
 * suspend function of a scope so callers can pass it to async. The optional builder and then the
 * global interceptor customize the request, and it runs on the calling thread.
 */
package reward2

import com.drake.net.exception.ConvertException
import com.drake.net.exception.NetException
import com.tv.reelrocket.data.model.PointBean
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
import kotlinx.coroutines.Dispatchers
import kotlin.reflect.javaType

class PointRequest(
    private val url: String,                            // API 地址
    private val body: Any?,                             // 请求体
    private val builder: ((BodyRequest) -> Unit)?    // 构建回调
) : suspend (CoroutineScope) -> PointBean {

    @OptIn(ExperimentalStdlibApi::class)
    override suspend fun invoke(scope: CoroutineScope): PointBean {
        // Throws a cancellation exception if the scope is already cancelled, before any request is
        // built.
        scope.ensureActive()
        val requestBuilder = BodyRequest()
        requestBuilder.setPath(url)
        requestBuilder.method = Method.POST
        requestBuilder.setGroup(scope.coroutineContext[CoroutineExceptionHandler])
        requestBuilder.setTag(body)
        builder?.invoke(requestBuilder)
        val interceptor = NetConfig.requestInterceptor
        // The interceptor runs after the per-call builder, so it sees that builder's settings and
        // can override them.
        if (interceptor != null) {
            interceptor.interceptor(requestBuilder)
        }

        // 设置结果类型为 PointBean
        requestBuilder.okHttpRequest.setKType(typeOf<PointBean>())

        val request: Request = requestBuilder.buildRequest()
        // execute() blocks the current thread, and its failures escape here, outside the
        // conversion handling below.
        val response: Response = requestBuilder.okHttpClient.newCall(request).execute()
        try {
            return response.request
                .converter()
                .onConvert<Any>(typeOf<PointBean>().javaType, response) as PointBean
        } catch (ce: CancellationException) {
            throw ce
        } catch (ne: NetException) {
            throw ne
        } catch (cause: Throwable) {
            // Any other failure is wrapped together with the response, including a null or wrongly
            // typed converter result that fails the cast.
            throw ConvertException(response, "An unexpected error occurred in the converter", cause)
        }
    }
}
