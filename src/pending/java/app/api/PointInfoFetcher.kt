package app.api

import com.drake.net.exception.ConvertException
import com.drake.net.exception.NetException
import com.tv.reelrocket.data.model.PointBean
import java.util.concurrent.CancellationException
import app.global.AppGlobals
import app.stats.ConverterUtils
import app.http.AppRequestInterceptor
import app.provider.ConverterProvider
import app.reflect.TypeUtils
import url.RequestBuilderSimple
import app.scope.createScopedConfig
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlin.reflect.typeOf

class PointInfoFetcher(private val url: String, val requestBody: Any?, val configCallback: ((RequestBuilderSimple) -> Unit)?) {
    /**
     * The request runs synchronously on the calling thread, so callers must already be on a
     * background dispatcher.
     */
    suspend fun CoroutineScope.fetchPointInfo(): PointBean {
        val builder = createScopedConfig(this)
        builder.url = url
        // request method code
        builder.kind = 1
        // The scope's exception handler is attached as the tag, or null if the context has none.
        builder.tag(coroutineContext[CoroutineExceptionHandler])
        builder.body(requestBody)
        configCallback?.invoke(builder)
        // Runs after configCallback, so the global interceptor sees and can override the caller's
        // settings.
        AppGlobals.requestInterceptor.also { if (it != null) (it as AppRequestInterceptor).intercept(builder) }
        ConverterUtils.setType(builder.type, typeOf<PointBean>())
        val request = builder.build()
        val response = builder.client.newCall(request).execute()
        // Cancellation and network errors pass through unchanged. Any other converter failure is
        // wrapped with the response attached, so callers handle one error type.
        try {
            return ConverterProvider.get(response.request).convert(TypeUtils.toJavaType(typeOf<PointBean>(), false), response) as PointBean
        } catch (e: CancellationException) {
            throw e
        } catch (e: NetException) {
            throw e
        } catch (e: Throwable) {
            throw ConvertException(response, "An unexpected error occurred in the converter", e)
        }
    }
}
