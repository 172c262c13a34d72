/*
 * Sends a POST to the given path and turns the response body into a List<ConfigBean>. The caller's
 * coroutine supplies the cancellation check, made once before the request is built, and the
 * CoroutineExceptionHandler used as the request group. The caller's configure lambda runs before
 * the global NetConfig request interceptor, so the interceptor sees and can override its changes.
 * The call runs synchronously on the calling thread, so the caller is expected to be on a
 * background dispatcher.
 */
package app.session

import com.drake.net.exception.ConvertException
import com.drake.net.exception.NetException
import com.tv.reelrocket.data.model.ConfigBean
import java.util.concurrent.CancellationException
import kotlin.reflect.javaType
import kotlin.reflect.typeOf
import com.drake.net.NetConfig
import com.drake.net.request.BodyRequest
import com.drake.net.request.Method
import com.drake.net.request.setKType
import com.drake.net.request.converter
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive

/**
 * ConfigFetcher - Utility for fetching remote configuration bundles.
 *
 * 主要功能：
 *    1) 调用远程接口获取 ConfigBean 列表
 *    2) 支持通过 BodyRequest lambda 配置请求
 */
object ConfigFetcher {

    /**
     * 获取远程配置列表
     *
     * @param scope Coroutine scope
     * @param path API 路径
     * @param queryParams 可选的请求参数
     * @param configure BodyRequest 配置 lambda（可选）
     * @return List<ConfigBean>
     */
    @OptIn(ExperimentalStdlibApi::class)
    suspend fun fetch(
        scope: CoroutineScope,
        path: String,
        queryParams: Any? = null,
        configure: ((BodyRequest) -> Unit)? = null
    ): List<ConfigBean> {
        // 构建请求
        scope.ensureActive()
        val builder = BodyRequest().apply {
            setPath(path)
            method = Method.POST
            // The group is whatever CoroutineExceptionHandler the caller's context holds, or null
            // when it has none.
            setGroup(scope.coroutineContext[CoroutineExceptionHandler])
            // queryParams is only attached as the request tag; it is not added to the body or the
            // URL here.
            setTag(queryParams)
            // 应用自定义配置
            configure?.invoke(this)

            val gl = NetConfig.requestInterceptor
            if (gl != null) {
                gl.interceptor(this)
            }
        }
        val listType = typeOf<List<ConfigBean>>()
        // The target type is recorded on the request builder before buildRequest, so the converter
        // can tell what it must produce.
        builder.okHttpRequest.setKType(listType)
        val request = builder.buildRequest()
        // execute() blocks until the response arrives and is not tied to coroutine cancellation
        // once it has started.
        val response = builder.okHttpClient.newCall(request).execute()

        // 转换响应
        try {
            // The converter is read from the built request, so a converter set by configure or by
            // the interceptor is the one that gets used.
            val converter = response.request.converter()
            return converter.onConvert<Any>(typeOf<List<ConfigBean>>().javaType, response) as List<ConfigBean>
        } catch (e: CancellationException) {
            // Cancellation and NetException pass through unchanged; only other converter failures
            // are wrapped in a ConvertException that carries the response.
            throw e
        } catch (e: NetException) {
            throw e
        } catch (e: Throwable) {
            throw ConvertException(response, "An unexpected error occurred in the converter", e)
        }
    }
}
