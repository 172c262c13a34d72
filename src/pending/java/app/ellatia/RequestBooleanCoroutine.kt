package app.ellatia

import app.convert.ConverterProvider
import app.global.AppGlobals
import app.requests.createScopedBuilder
import app.types.setResponseType
import com.drake.net.exception.ConvertException
import com.drake.net.exception.NetException
import kotlinx.coroutines.CoroutineScope
import url.RequestBuilder
import java.util.concurrent.CancellationException
import kotlin.reflect.javaType
import kotlin.reflect.typeOf

/**
 * Runs one blocking request inside a coroutine and converts the response body to Boolean.
 */
class RequestBooleanCoroutine(
    private val url: String,
    private val params: Any?,
    private val configure: ((RequestBuilder) -> Unit)?,
) : suspend (CoroutineScope) -> Boolean {

    @OptIn(ExperimentalStdlibApi::class)
    override suspend fun invoke(scope: CoroutineScope): Boolean {
        val request = createScopedBuilder(scope)
        request.uri(url)
        request.method = 5
        request.setDispatcher(scope.coroutineContext[qe.z_2.b])
        request.setBody(params)
        configure?.invoke(request)
        AppGlobals.adCallback?.intercept(request)
        request.okHttpRequest.setResponseType(typeOf<Boolean>())
        val response = request.client.newCall(request.buildRequest()).execute()
        try {
            return ConverterProvider.converterOf(response.request)
                .convert(typeOf<Boolean>().javaType, response) as Boolean
        } catch (e: CancellationException) {
            throw e
        } catch (e: NetException) {
            throw e
        } catch (e: Throwable) {
            throw ConvertException(response, "An unexpected error occurred in the converter", e)
        }
    }
}
