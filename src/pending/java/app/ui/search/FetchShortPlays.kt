package app.ui.search

import app.converter.ConverterProvider
import app.global.AppGlobals
import app.interceptor.Interceptor2
import app.net.RequestConfig
import app.stats.ConverterUtils
import com.drake.net.exception.ConvertException
import com.drake.net.exception.NetException
import com.tv.reelrocket.data.model.ShortPlayInfo
import kotlinx.coroutines.CoroutineScope
import url.RequestBuilderSimple
import java.util.concurrent.CancellationException
import kotlin.reflect.javaType
import kotlin.reflect.typeOf

//  fetch short plays suspend method
@OptIn(ExperimentalStdlibApi::class)
suspend fun CoroutineScope.fetchShortPlays(
    path: String,
    params: Any?,
    block: ((RequestBuilderSimple) -> Unit)?
): List<ShortPlayInfo> {
    val request = ConverterUtils.createRequest(this)
    request.setPath(path)
    request.method = 1
    // The group comes from the calling coroutine's context and is null when that key is absent.
    request.setGroup(coroutineContext[qe.z_2.b])
    request.setTag(params)
    if (block != null) {
        // The block runs after path, method and tag are set, so it can override them, and before
        // interceptor tags are added.
        block(request)
    }
    val interceptor = AppGlobals.adCallback
    if (interceptor != null) {
        (interceptor as Interceptor2).addRequestTags(request)
    }
    val type = com.ss.ttvideoengine.a_2.l(ShortPlayInfo::class.java, List::class.java)
    RequestConfig.setType(request.requestBuilder, type)
    // execute() blocks the calling thread until the response arrives.
    val response = request.okHttpClient.newCall(request.buildRequest()).execute()
    try {
        return ConverterProvider.converterFor(response.request())
            .convert(typeOf<List<ShortPlayInfo>>().javaType, response) as List<ShortPlayInfo>
    } catch (e: CancellationException) {
        throw e
    } catch (e: NetException) {
        throw e
    } catch (e: Throwable) {
        throw ConvertException(response, "An unexpected error occurred in the converter", e)
    }
}
