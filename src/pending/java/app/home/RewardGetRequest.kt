package app.home

import com.drake.net.exception.ConvertException
import com.drake.net.exception.NetException
import convert.ConverterProvider
import deferred.RequestDeferred
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import netconfig.NetSettings
import url.RequestBuilder
import requestext.setResultType
import task.ApiRequestAsync
import util.ApiRequestAsyncHelper
import kotlin.reflect.typeOf

/**
 * Sends a request to url on Dispatchers.IO and suspends until the response is converted to T.
 */
suspend inline fun <reified T> CoroutineScope.rewardGetRequest(
    url: String,
    body: Any? = null,
    noinline config: (RequestBuilder.() -> Unit)? = null,
): T {
    return RequestDeferred(
        ApiRequestAsync.async(this, Dispatchers.IO + ConverterProvider.supervisorJob()) {
            val builder = ApiRequestAsyncHelper.createScopedBuilder(this)
            builder.setPath(url)
            builder.method = 5
            // The caller's CoroutineExceptionHandler, if any, becomes the request tag.
            builder.setTag(coroutineContext[CoroutineExceptionHandler])
            builder.setBody(body)
            config?.invoke(builder)
            // The global interceptor runs after config, so it sees and may change the caller's
            // settings.
            NetSettings.requestInterceptor?.intercept(builder)
            builder.requestBuilder.setResultType(typeOf<T>())
            val request = builder.buildRequest()
            // execute() blocks, which is acceptable here only because this runs on Dispatchers.IO.
            val response = builder.okHttpClient.newCall(request).execute()
            try {
                ConverterProvider.converter(response.request).convert(typeOf<T>(), response) as T
            } catch (e: CancellationException) {
                throw e
            } catch (e: NetException) {
                throw e
            } catch (e: Throwable) {
                throw ConvertException(response, "An unexpected error occurred in the converter", e)
            }
        }
    ).await()
}
