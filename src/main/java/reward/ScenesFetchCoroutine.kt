/*
 * Performs a blocking POST to mPath and converts the response into a ScenesBean, for use as an
 * async block. It builds a BodyRequest with the scope's exception handler as its group and mBody
 * as its tag. The caller's block adjusts the request, then the global request interceptor. The
 * OkHttp call runs synchronously on the current thread.
 */
package reward

import com.drake.net.exception.ConvertException
import com.drake.net.exception.NetException
import com.tv.reelrocket.data.model.ScenesBean
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import com.drake.net.NetConfig
import com.drake.net.request.BodyRequest
import com.drake.net.request.Method
import com.drake.net.request.setKType
import com.drake.net.request.converter
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.ensureActive
import kotlin.reflect.typeOf
import kotlin.reflect.javaType

class ScenesFetchCoroutine(
    val mPath: String,
    val mBody: Any?,
    val block: ((BodyRequest) -> Unit)?
) : suspend (CoroutineScope) -> ScenesBean {

    @OptIn(ExperimentalStdlibApi::class)
    override suspend fun invoke(scope: CoroutineScope): ScenesBean {
        // Stops before any network work if the scope is already cancelled.
        scope.ensureActive()
        val builder = BodyRequest()
        builder.setPath(mPath)
        builder.method = Method.POST
        builder.setGroup(scope.coroutineContext[CoroutineExceptionHandler])
        builder.setTag(mBody)
        // The caller's block runs before the global interceptor, so the interceptor sees its
        // settings and can override them.
        block?.invoke(builder)
        NetConfig.requestInterceptor?.interceptor(builder)

        // Records the target type on the request, where the converter looks it up.
        builder.okHttpRequest.setKType(typeOf<ScenesBean>())
        val request = builder.buildRequest()

        // execute() blocks until the response arrives, so this must run on a background dispatcher
        // such as IO.
        val response = builder.okHttpClient.newCall(request).execute()
        // Unexpected converter failures are wrapped; cancellation and network errors pass through.
        try {
            return response.request.converter().onConvert<Any>(
                typeOf<ScenesBean>().javaType, response)
                    as ScenesBean
        } catch (e: CancellationException) {
            throw e
        } catch (e: NetException) {
            throw e
        } catch (e: Throwable) {
            throw ConvertException(response, "An unexpected error occurred in the converter",e)
        }
    }
}
