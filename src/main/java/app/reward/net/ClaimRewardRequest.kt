/*
 * Builds a POST request for the given path and lets the optional configure block and the global
 * interceptor adjust it. It then executes the request synchronously with OkHttp and converts the
 * response into a ScenesBean.
 */
package app.reward.net

import com.drake.net.exception.ConvertException
import com.drake.net.exception.NetException
import com.tv.reelrocket.data.model.ScenesBean
import java.util.concurrent.CancellationException
import com.drake.net.NetConfig
import com.drake.net.request.BodyRequest
import com.drake.net.request.Method
import com.drake.net.request.setKType
import com.drake.net.request.converter
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive
import kotlin.reflect.typeOf
import kotlin.reflect.javaType

/**
 * 在协程域[CoroutineScope]内发送立即执行的请求,并获得响应结果
 *
 * @param configure 网络参数配置
 */
@OptIn(ExperimentalStdlibApi::class)
suspend fun CoroutineScope.claimRewardRequest(
    api: String,
    params: Any?,
    configure: (BodyRequest.() -> Unit)? = null,
): ScenesBean {
    // Throws before any request is built if the scope is already cancelled.
    ensureActive()
    val builder = BodyRequest().apply {
        setPath(api)
        method = Method.POST
        setGroup(coroutineContext[CoroutineExceptionHandler])
        setTag(params)
    }
    // configure runs after the defaults, so it can override the path, method, group or tag. The
    // interceptor sees the final builder.
    configure?.invoke(builder)
    NetConfig.requestInterceptor?.interceptor(builder)
    builder.okHttpRequest.setKType(typeOf<ScenesBean>())
    // execute() blocks the current thread until the response arrives, and the shown callers run
    // this function on Dispatchers.IO.
    val response = builder.okHttpClient.newCall(builder.buildRequest()).execute()
    // Cancellation and NetException pass through unchanged. Any other converter failure is wrapped
    // in a ConvertException with the response attached.
    return try {
        response.request.converter()
            .onConvert<Any>(typeOf<ScenesBean>().javaType, response) as ScenesBean
    } catch (e: CancellationException) {
        throw e
    } catch (e: NetException) {
        throw e
    } catch (e: Throwable) {
        throw ConvertException(response, "An unexpected error occurred in the converter", e)
    }
}
