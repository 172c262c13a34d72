package app.ellatia

import com.drake.net.exception.ConvertException
import com.drake.net.exception.NetException
import com.tv.reelrocket.data.model.ShortPlayInfo
import config.RequestConfig
import converter.ConverterProvider
import app.global.AppGlobals
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import requests.RequestScopes
import types.TypeUtils
import url.RequestBuilderSimple
import java.util.concurrent.CancellationException

class ShortPlayInfoRequest3(
    private val url: String,
    private val body: Any?,
    private val initBlock: (RequestBuilderSimple.() -> Unit)?
) {
    suspend operator fun invoke(scope: CoroutineScope): ShortPlayInfo {
        val builder = RequestScopes.createScopedConfig(scope)
        builder.setUrl(url)
        builder.methodCode = 1
        // The scope's exception handler, if any, goes to the builder.
        builder.setDispatcher(scope.coroutineContext[CoroutineExceptionHandler])
        builder.setBody(body)
        // initBlock runs after the defaults, so it can override url, method and body. The ad
        // callback then sees the final builder.
        initBlock?.invoke(builder)
        AppGlobals.adCallback?.intercept(builder)
        RequestConfig.attach(builder.config, ShortPlayInfo::class)
        val request = builder.build()
        // execute() blocks the thread, which is why LoadEllatiaInfo runs this on Dispatchers.IO.
        val r = builder.client.newCall(request).execute()
        try {
            val t = ConverterProvider.converterFor(r.request)
                .convert(TypeUtils.createType(ShortPlayInfo::class, false), r)
            return t as ShortPlayInfo
        } catch (e: CancellationException) {
            throw e
        } catch (e: NetException) {
            throw e
        } catch (e: Throwable) {
            throw ConvertException(r, "An unexpected error occurred in the converter", e)
        }
    }
}
