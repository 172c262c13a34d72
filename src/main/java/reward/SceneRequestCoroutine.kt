/*
 * Runs one POST request for a ScenesBean inside a coroutine scope. It builds a BodyRequest, lets
 * the caller's config and then the global interceptor adjust it, executes it and converts the
 * response. The call uses OkHttp's blocking execute, so it occupies the calling thread until the
 * response arrives.
 */
package reward

import com.drake.net.exception.ConvertException
import com.drake.net.exception.NetException
import com.tv.reelrocket.data.model.ScenesBean
import kotlinx.coroutines.CoroutineScope
import java.util.concurrent.CancellationException
import kotlin.reflect.typeOf
import com.drake.net.NetConfig
import com.drake.net.request.BodyRequest
import com.drake.net.request.Method
import com.drake.net.request.setKType
import com.drake.net.request.converter
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.ensureActive
import kotlin.reflect.javaType

class SceneRequestCoroutine(
    private val path: String,
    private val params: Any?,
    private val config: (BodyRequest.() -> Unit)?
) : suspend (CoroutineScope) -> ScenesBean {
    @OptIn(ExperimentalStdlibApi::class)
    override suspend fun invoke(receiver: CoroutineScope): ScenesBean {
        // A cancelled scope throws here, before any request is built or sent.
        receiver.ensureActive()
        val request = BodyRequest()
        request.setPath(path)
        request.method = Method.POST
        request.setGroup(receiver.coroutineContext[CoroutineExceptionHandler])
        request.setTag(params)
        // Runs after path, method, group and tag are set, so config can override them, and the
        // interceptor sees the result.
        config?.invoke(request)
        val interceptor = NetConfig.requestInterceptor
        if (interceptor != null) {
            interceptor.interceptor(request)
        }
        request.okHttpRequest.setKType(typeOf<ScenesBean>())
        val okHttpRequest = request.buildRequest()
        val response = request.okHttpClient.newCall(okHttpRequest).execute()
        try {
            val result = response.request.converter()
                .onConvert<Any>(typeOf<ScenesBean>().javaType, response)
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
