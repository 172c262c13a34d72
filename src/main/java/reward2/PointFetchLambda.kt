/*
 * Sends a blocking GET through the Net library's UrlRequest and converts the response into a
 * PointBean. PointLoadLambda runs it inside async on the IO dispatcher. The builder takes the
 * path, the exception-handler group and the params tag, then the optional caller block and the
 * global interceptor, before the KType tells the converter the target type.
 */
package reward2

import com.drake.net.exception.ConvertException
import com.drake.net.exception.NetException
import com.tv.reelrocket.data.model.PointBean
import java.util.concurrent.CancellationException
import com.drake.net.NetConfig
import com.drake.net.request.UrlRequest
import com.drake.net.request.Method
import com.drake.net.request.setKType
import com.drake.net.request.converter
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive
import kotlin.reflect.typeOf
import kotlin.reflect.javaType

class PointFetchLambda(
    private val url: String,
    private val params: Any?,
    private val block: ((UrlRequest) -> Unit)?
) : suspend (CoroutineScope) -> PointBean {

    @OptIn(ExperimentalStdlibApi::class)
    override suspend fun invoke(scope: CoroutineScope): PointBean {
        // Stops before building anything if the coroutine is already cancelled.
        scope.ensureActive()
        val builder = UrlRequest()
        builder.setPath(url)
        builder.method = Method.GET
        builder.setGroup(scope.coroutineContext[CoroutineExceptionHandler])
        builder.setTag(params)
        block?.invoke(builder)
        // The interceptor runs after the caller's block, so its changes take effect last.
        NetConfig.requestInterceptor?.interceptor(builder)

        builder.okHttpRequest.setKType(typeOf<PointBean>())
        val request = builder.buildRequest()
        // Synchronous call: the calling thread waits for the full response.
        val response = builder.okHttpClient.newCall(request).execute()
        // Converter failures other than Net or cancellation exceptions become a ConvertException
        // holding the response. This also covers a converted value that is not a PointBean.
        try {
            return response.request.converter()
                .onConvert<Any>(typeOf<PointBean>().javaType, response) as PointBean
        } catch (e: CancellationException) {
            throw e
        } catch (e: NetException) {
            throw e
        } catch (t: Throwable) {
            throw ConvertException(
                response,
                "An unexpected error occurred in the converter",
                t
            )
        }
    }
}
