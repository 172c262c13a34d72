package reward2

import binding.bindResponseType
import com.drake.net.exception.ConvertException
import com.drake.net.exception.NetException
import convert.ConvertProvider
import app.global.AppGlobals
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import app.stats.ConverterUtils
import types.ConverterFactory
import url.RequestBuilder
import java.util.concurrent.CancellationException

/**
 * 通用请求封装：返回 Boolean。
 */
class BooleanPostRequest(
    private val url: String,
    private val body: Any?,
    private val configure: (RequestBuilder.() -> Unit)?
) {
    suspend fun execute(scope: CoroutineScope): Boolean {
        val builder = ConverterUtils.createScopedBuilder(scope).apply {
            setUrl(this@BooleanPostRequest.url)
            retryCount = 5
            // Taken from the caller's scope; null when it has no CoroutineExceptionHandler.
            tag = scope.coroutineContext[CoroutineExceptionHandler]
            body = this@BooleanPostRequest.body
            // Runs last, so it can override the url, retryCount, tag and body set above.
            configure?.invoke(this)
        }
        AppGlobals.adCallback?.intercept(builder)

        val responseCls = Boolean::class
        bindResponseType(builder.config, responseCls)

        val request = builder.build()
        // Blocks the calling thread; no dispatcher is applied here, so the caller decides where
        // this runs.
        val exec = builder.client.newCall(request).execute()
        // Converter errors other than cancellation and network failures are wrapped in
        // ConvertException.
        return try {
            ConvertProvider.getConverter(exec.request).convert(
                ConverterFactory.createConverter(responseCls, false), exec
            ) as Boolean
        } catch (e: CancellationException) { throw e }
        catch (e: NetException) { throw e }
        catch (t: Throwable) { throw ConvertException(exec, "An unexpected error occurred in the converter", t) }
    }
}
