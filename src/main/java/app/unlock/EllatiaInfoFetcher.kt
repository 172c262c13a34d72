/*
 * Performs a blocking GET through the Net library's OkHttp client and converts the response into a
 * ShortPlayInfo. The request gets the path, the caller's exception handler as its group and params
 * as its tag. The optional builder, then the global interceptor, may change it before it is sent,
 * and the converter attached to the request parses the body.
 */
package app.unlock

import com.drake.net.exception.ConvertException
import com.drake.net.exception.NetException
import com.tv.reelrocket.data.model.ShortPlayInfo
import java.util.concurrent.CancellationException
import kotlin.reflect.typeOf
import kotlinx.coroutines.CoroutineScope
import com.drake.net.NetConfig
import com.drake.net.request.UrlRequest
import com.drake.net.request.Method
import com.drake.net.request.setKType
import com.drake.net.request.converter
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.ensureActive
import kotlin.reflect.javaType

@OptIn(ExperimentalStdlibApi::class)
internal suspend fun CoroutineScope.fetchEllatiaInfo(url: String, params: Any?, builder: ((UrlRequest) -> Unit)?): ShortPlayInfo {
    // Throws CancellationException before any work if the scope is already cancelled.
    ensureActive()
    val scopedConfig = UrlRequest()
    scopedConfig.setPath(url)
    scopedConfig.method = Method.GET
    scopedConfig.setGroup(coroutineContext[CoroutineExceptionHandler])
    scopedConfig.setTag(params)
    builder?.invoke(scopedConfig)
    NetConfig.requestInterceptor?.interceptor(scopedConfig)
    scopedConfig.okHttpRequest.setKType(typeOf<ShortPlayInfo>())
    val request = scopedConfig.buildRequest()
    // execute() blocks the calling thread until the response arrives.
    val response = scopedConfig.okHttpClient.newCall(request).execute()
    try {
        val result = response.request.converter()
            .onConvert<Any>(typeOf<ShortPlayInfo>().javaType, response)
        return result as ShortPlayInfo
    } catch (e: CancellationException) {
        throw e
    } catch (e: NetException) {
        throw e
    } catch (e: Throwable) {
        throw ConvertException(response, "An unexpected error occurred in the converter", e)
    }
}
