package app.api

import com.drake.net.exception.ConvertException
import com.drake.net.exception.NetException
import com.tv.reelrocket.data.model.UserBean
import java.util.concurrent.CancellationException
import app.global.AppGlobals
import app.stats.ConverterUtils
import app.http.AppRequestInterceptor
import app.provider.ConverterProvider
import app.reflect.TypeUtils
import url.RequestBuilder
import app.scope.createScopedBuilder
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlin.reflect.typeOf

class UserInfoFetcher(private val url: String, val body: Any?, val filter: ((RequestBuilder) -> Unit)?) {
    /**
     * The request runs synchronously on the calling thread, so callers must already be on a
     * background dispatcher.
     */
    suspend fun CoroutineScope.fetch(): UserBean {
        val builder = createScopedBuilder(this)
        builder.url = url
        // request method code
        builder.method = 5
        // The scope's exception handler is attached as the tag, or null if the context has none.
        builder.tag(coroutineContext[CoroutineExceptionHandler])
        builder.body(body)
        filter?.invoke(builder)
        // Runs after the caller's filter, so the global interceptor sees and can override those
        // settings.
        AppGlobals.requestInterceptor.also { if (it != null) (it as AppRequestInterceptor).intercept(builder) }
        ConverterUtils.setType(builder.type, typeOf<UserBean>())
        val request = builder.build()
        val response = builder.client.newCall(request).execute()
        // Cancellation and network errors pass through unchanged. Any other converter failure is
        // wrapped with the response attached.
        try {
            return ConverterProvider.get(response.request).convert(TypeUtils.toJavaType(typeOf<UserBean>(), false), response) as UserBean
        } catch (e: CancellationException) {
            throw e
        } catch (e: NetException) {
            throw e
        } catch (e: Throwable) {
            throw ConvertException(response, "An unexpected error occurred in the converter", e)
        }
    }
}
