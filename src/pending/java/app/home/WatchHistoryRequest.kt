package app.home

import com.drake.net.exception.ConvertException
import com.drake.net.exception.NetException
import com.tv.reelrocket.data.model.ShortPlayInfo
import app.ui.CoroutineScope
import app.ui.CoroutineDispatcherKey
import url.RequestBuilderSimple
import x.ConverterProvider
import app.global.AppGlobals
import app.stats.createScopedBuilder
import v.RequestTags
import java.util.concurrent.CancellationException
import kotlin.reflect.javaType
import kotlin.reflect.typeOf

/**
 * Makes a blocking execute() call on the calling thread and converts the response to a list of
 * ShortPlayInfo.
 */
@OptIn(ExperimentalStdlibApi::class)
@Suppress("UNCHECKED_CAST")
suspend fun CoroutineScope.watchHistoryRequest(
    url: String,
    params: Any?,
    config: (RequestBuilderSimple.() -> Unit)?,
): List<ShortPlayInfo> {
    val builder = createScopedBuilder()
    builder.url = url
    // numeric request method code
    builder.method = 1
    builder.dispatcher = coroutineContext[CoroutineDispatcherKey.key]
    builder.params = params
    // The caller's config runs after the defaults, so it can override them.
    config?.invoke(builder)
    AppGlobals.adCallback?.run { this.intercept(builder) }
    val type = typeOf<List<ShortPlayInfo>>()
    // The expected result type is tagged onto the request before build().
    RequestTags.setKType(builder.okHttpRequest, type)
    val request = builder.build()
    val rawResponse = builder.okHttpClient.newCall(request).execute()
    return try {
        val converter = ConverterProvider.converterOf(rawResponse.request)
        val reference = typeOf<List<ShortPlayInfo>>().javaType
        val result = converter.onConvert(reference, rawResponse) as List<ShortPlayInfo>
        result
    } catch (e: CancellationException) {
        // Cancellation and NetException are rethrown as they are. Every other error becomes a
        // ConvertException carrying the raw response.
        throw e
    } catch (th: NetException) {
        throw th
    } catch (th: Throwable) {
        throw ConvertException(rawResponse, "An unexpected error occurred in the converter", th)
    }
}
