package feedback

import app.global.AppGlobals
import com.drake.net.exception.ConvertException
import com.drake.net.exception.NetException
import com.tv.reelrocket.data.model.QuestionBean
import config.RequestConfig
import converter.ConverterProvider
import interceptor.Interceptor2
import java.util.concurrent.CancellationException
import app.ui.c0_2
import url.RequestBuilderSimple
import app.stats.ConverterUtils
import kotlin.reflect.javaType
import kotlin.reflect.typeOf

/**
 * Sends a method 1 request to url and returns the body as a List of QuestionBean. Cancellation and
 * NetException are rethrown directly. Any other conversion error becomes ConvertException holding
 * the response.
 */
@OptIn(ExperimentalStdlibApi::class)
suspend fun questionBeanListRequest(
    scope: c0_2,
    url: String,
    param: Any?,
    ext: ((RequestBuilderSimple) -> Unit)?
): List<QuestionBean> {
    val requestImpl = ConverterUtils.createScopedConfig(scope).apply {
        setUrl(url)
        method = 1
        bindContext(scope.coroutineContext[qe.z_2.b])
        setParam(param)
        // ext runs before the global callback's intercept, so the callback sees the caller's
        // changes.
        ext?.invoke(this)
        val callback = AppGlobals.adCallback
        if (callback != null) {
            (callback as Interceptor2).intercept(this)
        }
    }
    val type = typeOf<List<QuestionBean>>()
    RequestConfig.setResultType(requestImpl.builder, type)
    val request = requestImpl.buildRequest()
    val response = requestImpl.client.newCall(request).execute()
    return try {
        // The cast is unchecked. A wrong element type shows up only when an element is read as
        // QuestionBean.
        @Suppress("UNCHECKED_CAST")
        ConverterProvider.converterOf(response.request()).convert(typeOf<List<QuestionBean>>().javaType, response) as List<QuestionBean>
    } catch (throwable: CancellationException) {
        throw throwable
    } catch (throwable: NetException) {
        throw throwable
    } catch (throwable: Throwable) {
        throw ConvertException(response, "An unexpected error occurred in the converter", throwable)
    }
}
