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
 * Runs a method 1 request and converts the body to a List of QuestionBean. Cancellation and
 * NetException are rethrown as they are. Other converter errors become ConvertException, which
 * carries the response.
 */
@OptIn(ExperimentalStdlibApi::class)
suspend fun questionListRequest(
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
        // ext is applied before the global callback, so the callback can read or override the
        // caller's settings.
        ext?.invoke(this)
        val callback = AppGlobals.adCallback
        if (callback != null) {
            (callback as Interceptor2).intercept(this)
        }
    }
    // The result type is set on the builder and passed to the converter again. The cast after
    // convert is unchecked, so a wrong element type only fails when an element is read.
    val type = typeOf<List<QuestionBean>>()
    RequestConfig.setResultType(requestImpl.builder, type)
    val request = requestImpl.buildRequest()
    val response = requestImpl.client.newCall(request).execute()
    return try {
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
