package app.ellatia

import app.converter.ConverterProvider
import app.global.AppGlobals
import app.request.RequestHelpers
import app.tags.RequestTags
import com.drake.net.exception.ConvertException
import com.drake.net.exception.NetException
import com.tv.reelrocket.data.model.ShortPlayInfo
import java.util.concurrent.CancellationException
import kotlin.reflect.javaType
import kotlin.reflect.typeOf
import kotlinx.coroutines.CoroutineScope
import okhttp3.Response
import app.ui.z_2
import url.RequestBuilderSimple

/**
 * This follows the same flow as BooleanRequestCoroutine but uses the JSON builder and method 1,
 * and it returns a list of ShortPlayInfo.
 */
class ShortPlayListRequest(
    private val url: String,
    private val body: Any?,
    private val configure: (RequestBuilderSimple.() -> Unit)? = null
) {
    @OptIn(ExperimentalStdlibApi::class)
    suspend operator fun invoke(scope: CoroutineScope): List<ShortPlayInfo> {
        val b = RequestHelpers.createJsonBuilder(scope)
        b.setUrl(url)
        b.method = 1

        b.bindContext(
            scope.coroutineContext[z_2.b]
        )

        b.setTag(body)
        configure?.invoke(b)
        AppGlobals.requestInterceptor?.intercept(b)
        // typeOf keeps the generic argument, so the converter receives List<ShortPlayInfo> with
        // its element type rather than a bare List.
        RequestTags.setResponseType(b.requestBuilder, typeOf<List<ShortPlayInfo>>())
        val request = b.buildRequest()
        val response: Response = b.client.newCall(request).execute()
        return try {
            // Erasure means the cast checks only for List. An element of the wrong type would fail
            // later, where it is used.
            @Suppress("UNCHECKED_CAST")
            ConverterProvider.converter(response.request)
                .a(typeOf<List<ShortPlayInfo>>().javaType, response) as List<ShortPlayInfo>
        } catch (e: Throwable) {
            // Cancellation and network errors are rethrown as they are. Any other error becomes a
            // ConvertException that carries the response.
            when (e) {
                is CancellationException,
                is NetException -> throw e
                else -> throw ConvertException(
                    response,
                    "An unexpected error occurred in the converter", e
                )
            }
        }
    }
}
