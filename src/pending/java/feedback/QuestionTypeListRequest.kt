package feedback

import app.global.AppGlobals
import com.drake.net.exception.ConvertException
import com.drake.net.exception.NetException
import com.tv.reelrocket.data.model.QuestionTypeBean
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
 * Same flow as the question list, but the body is converted to a List of QuestionTypeBean.
 * CancellationException and NetException escape unchanged. Every other converter failure is
 * wrapped in ConvertException with the response.
 */
@OptIn(ExperimentalStdlibApi::class)
suspend fun questionTypeListRequest(
    scope: c0_2,
    url: String,
    param: Any?,
    ext: ((RequestBuilderSimple) -> Unit)?
): List<QuestionTypeBean> {
    val requestImpl = ConverterUtils.createScopedConfig(scope).apply {
        setUrl(url)
        method = 1
        bindContext(scope.coroutineContext[qe.z_2.b])
        setParam(param)
        // The caller's ext runs first, and the global callback intercepts the finished builder
        // after it.
        ext?.invoke(this)
        val callback = AppGlobals.adCallback
        if (callback != null) {
            (callback as Interceptor2).intercept(this)
        }
    }
    val type = typeOf<List<QuestionTypeBean>>()
    RequestConfig.setResultType(requestImpl.builder, type)
    val request = requestImpl.buildRequest()
    val response = requestImpl.client.newCall(request).execute()
    return try {
        // The unchecked cast cannot check elements. A mismatched body fails later, when an element
        // is used as QuestionTypeBean.
        @Suppress("UNCHECKED_CAST")
        ConverterProvider.converterOf(response.request()).convert(typeOf<List<QuestionTypeBean>>().javaType, response) as List<QuestionTypeBean>
    } catch (throwable: CancellationException) {
        throw throwable
    } catch (throwable: NetException) {
        throw throwable
    } catch (throwable: Throwable) {
        throw ConvertException(response, "An unexpected error occurred in the converter", throwable)
    }
}
