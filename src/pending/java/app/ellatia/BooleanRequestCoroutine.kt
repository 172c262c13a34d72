package app.ellatia

import app.converter.ConverterProvider
import app.global.AppGlobals
import app.request.RequestHelpers
import app.tags.RequestTags
import com.drake.net.exception.ConvertException
import com.drake.net.exception.NetException
import java.util.concurrent.CancellationException
import kotlin.reflect.javaType
import kotlin.reflect.typeOf
import kotlinx.coroutines.CoroutineScope
import app.ui.z_2
import url.RequestBuilder

/**
 * This sends one request and returns the converted Boolean. configure runs after the URL, method
 * and tag are set, so it can override them.
 */
class BooleanRequestCoroutine(
    val url: String, val body: Any?,
    val configure: (RequestBuilder.() -> Unit)? = null
) {
    @OptIn(ExperimentalStdlibApi::class)
    suspend operator fun invoke(scope: CoroutineScope): Boolean {
        val b = RequestHelpers.createRequestBuilder(scope)
        b.setUrl(url)
        b.method = 5

        b.bindContext(
            scope.coroutineContext[z_2.b]
        )

        b.setTag(body)
        configure?.invoke(b)
        // The interceptor runs after configure, so it sees the fully configured builder.
        AppGlobals.requestInterceptor?.intercept(b)
        // The response type is recorded on the builder before the request is built.
        RequestTags.setResponseType(b.requestBuilder, typeOf<Boolean>())
        val request = b.buildRequest()
        // execute blocks the calling thread until the response arrives.
        val response = b.client.newCall(request).execute()
        return try {
            ConverterProvider.converter(response.request)
                .a(typeOf<Boolean>().javaType, response) as Boolean
        } catch (e: Throwable) {
            // CancellationException and NetException pass through unchanged. Every other failure,
            // including a result that is not a Boolean, is wrapped in a ConvertException that
            // carries the response.
            when (e) {
                is CancellationException,
                is NetException -> throw e
                else -> throw ConvertException(response, "An unexpected error occurred in the converter", e)
            }
        }
    }
}
