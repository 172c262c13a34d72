package app.ellatia

import com.drake.net.exception.ConvertException
import com.drake.net.exception.NetException
import config.RequestConfig
import converter.ConverterProvider
import app.global.AppGlobals
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import requests.RequestScopes
import types.TypeUtils
import url.RequestBuilder
import java.util.concurrent.CancellationException

class CollectRequest(
    private val url: String,
    private val body: Any?,
    private val initBlock: (RequestBuilder.() -> Unit)?
) {
    suspend operator fun invoke(scope: CoroutineScope): Boolean {
        val builder = RequestScopes.createScopedBuilder(scope)
        builder.setUrl(url)
        builder.methodCode = 5
        builder.setDispatcher(scope.coroutineContext[CoroutineExceptionHandler])
        builder.setBody(body)
        initBlock?.invoke(builder)
        AppGlobals.adCallback?.intercept(builder)
        // The result type registered here must match the Boolean the converter is asked for below.
        RequestConfig.attach(builder.config, Boolean::class)
        val request = builder.build()
        // execute() blocks the thread, which is why ToggleCollect runs this on Dispatchers.IO.
        val r = builder.client.newCall(request).execute()
        try {
            val t = ConverterProvider.converterFor(r.request)
                .convert(TypeUtils.createType(Boolean::class, false), r)
            // A non-Boolean result fails this cast and is wrapped as ConvertException by the last
            // catch.
            return t as Boolean
        } catch (e: CancellationException) {
            throw e
        } catch (e: NetException) {
            throw e
        } catch (e: Throwable) {
            throw ConvertException(r, "An unexpected error occurred in the converter", e)
        }
    }
}
