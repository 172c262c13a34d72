package app.session

import com.drake.net.exception.ConvertException
import com.drake.net.exception.NetException
import com.tv.reelrocket.data.model.ConfigBean
import java.util.concurrent.CancellationException
import app.stats.ConverterUtils
import app.global.AppGlobals
import url.RequestBuilder
import interceptor.Interceptor2
import converter.ConverterProvider
import tagging.RequestConfig
import com.ss.ttvideoengine.a_2
import app.ui.c0_2
import app.ui.z_2
import kotlin.reflect.javaType
import kotlin.reflect.typeOf

/**
 * ConfigFetcher - Utility for fetching remote configuration bundles.
 *
 * 主要功能：
 *    1) 调用远程接口获取 ConfigBean 列表
 *    2) 支持通过 RequestBuilder lambda 配置请求
 */
object ConfigFetcher {

    /**
     * 获取远程配置列表
     *
     * @param scope Coroutine scope
     * @param path API 路径
     * @param queryParams 可选的请求参数
     * @param configure RequestBuilder 配置 lambda（可选）
     * @return List<ConfigBean>
     */
    @OptIn(ExperimentalStdlibApi::class)
    suspend fun fetch(
        scope: c0_2,
        path: String,
        queryParams: Any? = null,
        configure: ((RequestBuilder) -> Unit)? = null
    ): List<ConfigBean> {
        // 构建请求
        val builder = ConverterUtils.createScopedBuilder(scope).apply {
            setUrl(path)
            method = 5
            setCoroutineDispatcher(scope.coroutineContext[z_2.b])
            query = queryParams
            // 应用自定义配置
            configure?.invoke(this)

            // The global interceptor runs after the caller's configure lambda, so it sees the
            // caller's settings and can override them.
            val gl = AppGlobals.adCallback
            if (gl != null) {
                (gl as Interceptor2).intercept(this)
            }
        }
        val listType = a_2.l(ConfigBean::class.java, List::class.java)
        RequestConfig.setType(builder.okHttpRequest, listType)
        val request = builder.buildRequest()
        // execute() is OkHttp's blocking call and runs on the thread that calls fetch.
        val response = builder.okHttpClient.newCall(request).execute()

        // 转换响应
        try {
            val converter = ConverterProvider.getConverter(response.request)
            return converter.convert(typeOf<List<ConfigBean>>().javaType, response) as List<ConfigBean>
        } catch (e: CancellationException) {
            throw e
        } catch (e: NetException) {
            throw e
        } catch (e: Throwable) {
            throw ConvertException(response, "An unexpected error occurred in the converter", e)
        }
    }
}
