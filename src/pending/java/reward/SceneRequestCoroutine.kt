package reward

import app.global.AppGlobals
import com.drake.net.exception.ConvertException
import com.drake.net.exception.NetException
import com.tv.reelrocket.data.model.ScenesBean
import common.RequestFactory
import kotlinx.coroutines.CoroutineScope
import net.ConverterProvider
import net.Interceptor2
import net.RequestConfig
import url.RequestBuilder
import java.util.concurrent.CancellationException
import kotlin.reflect.typeOf

/**
 * Issues one blocking request and converts the response body to ScenesBean.
 */
class SceneRequestCoroutine(
    private val path: String,
    private val params: Any?,
    private val config: (RequestBuilder.() -> Unit)?
) : suspend (CoroutineScope) -> ScenesBean {
    override suspend fun invoke(receiver: CoroutineScope): ScenesBean {
        val request = RequestFactory.create(receiver)
        request.setPath(path)
        request.timeout = 5
        // The dispatcher key is read from the calling coroutine's context.
        request.dispatcherKey = receiver.coroutineContext[qe.z_2.b]
        request.setParams(params)
        // Runs after the defaults, so it can override the path, timeout or params.
        config?.invoke(request)
        val interceptor = AppGlobals.adCallback
        // The interceptor sees the request after config has been applied.
        if (interceptor != null) {
            (interceptor as Interceptor2).intercept(request)
        }
        RequestConfig.setResultType(request.okHttpRequest, ScenesBean::class)
        val okHttpRequest = request.build()
        // execute() is synchronous and blocks the calling thread until the response arrives.
        val response = request.okHttpClient.newCall(okHttpRequest).execute()
        try {
            val result = ConverterProvider.getConverter(response.request())
                .convert(typeOf<ScenesBean>(), response)
            return result as ScenesBean
        } catch (e: CancellationException) {
            throw e
        } catch (e: NetException) {
            throw e
        } catch (e: Throwable) {
            throw ConvertException(response, "An unexpected error occurred in the converter", e)
        }
    }
}
