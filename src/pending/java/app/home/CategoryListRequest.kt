package app.home

import com.drake.net.exception.ConvertException
import com.drake.net.exception.NetException
import com.tv.reelrocket.data.model.VideoCategoryBean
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
 * Runs the call with blocking execute() on the calling thread, so callers must already be off the
 * main thread.
 */
@OptIn(ExperimentalStdlibApi::class)
@Suppress("UNCHECKED_CAST")
suspend fun CoroutineScope.categoryListRequest(
    url: String,
    params: Any?,
    config: (RequestBuilderSimple.() -> Unit)?,
): List<VideoCategoryBean> {
    val builder = createScopedBuilder()
    builder.url = url
    // numeric request method code
    builder.method = 1
    builder.dispatcher = coroutineContext[CoroutineDispatcherKey.key]
    builder.params = params
    // The caller's config runs after the defaults, so it can override url, method or params.
    config?.invoke(builder)
    AppGlobals.adCallback?.run { this.intercept(builder) }
    val type = typeOf<List<VideoCategoryBean>>()
    // Tags the request with the expected result type before build(), where conversion can read it.
    RequestTags.setKType(builder.okHttpRequest, type)
    val request = builder.build()
    val rawResponse = builder.okHttpClient.newCall(request).execute()
    return try {
        val converter = ConverterProvider.converterOf(rawResponse.request)
        val reference = typeOf<List<VideoCategoryBean>>().javaType
        val result = converter.onConvert(reference, rawResponse) as List<VideoCategoryBean>
        result
    } catch (e: CancellationException) {
        // Cancellation and NetException pass through unchanged. Any other converter failure is
        // wrapped with the raw response.
        throw e
    } catch (th: NetException) {
        throw th
    } catch (th: Throwable) {
        throw ConvertException(rawResponse, "An unexpected error occurred in the converter", th)
    }
}
