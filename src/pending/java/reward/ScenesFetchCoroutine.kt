package reward

import builder.createScopedBuilder
import com.drake.net.exception.ConvertException
import com.drake.net.exception.NetException
import com.tv.reelrocket.data.model.ScenesBean
import config.RequestConfig
import convert.ConverterProvider
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import url.RequestBuilder
import settings.NetSettings
import types.ConverterFactory

/**
 * Builds one request, sends it synchronously within the given scope, and converts the response to
 * ScenesBean.
 */
class ScenesFetchCoroutine(
    val mPath: String,
    val mBody: Any?,
    val block: ((RequestBuilder) -> Unit)?
) : suspend (CoroutineScope) -> ScenesBean {

    override suspend fun invoke(scope: CoroutineScope): ScenesBean {
        val builder = createScopedBuilder(scope)
        builder.setPath(mPath)
        builder.method = 5
        builder.setContextElement(scope.coroutineContext[qe.z_2.b])
        builder.setBody(mBody)
        // The caller's block runs after path, method, context and body are set, so it can override
        // them. The interceptor then sees the final builder.
        block?.invoke(builder)
        NetSettings.requestInterceptor?.intercept(builder)

        // Set before buildRequest, which builds from requestBuilder.
        RequestConfig.setResultType(builder.requestBuilder, ScenesBean::class)
        val request = builder.buildRequest()

        // execute() blocks the current thread until the response arrives.
        val response = builder.client.newCall(request).execute()
        // Unexpected converter failures are wrapped; cancellation and network errors pass through.
        try {
            return ConverterProvider.converterOf(response.request()).convert(
                ConverterFactory.createType(ScenesBean::class, false), response)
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
