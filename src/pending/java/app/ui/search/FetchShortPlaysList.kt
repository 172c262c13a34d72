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

//  fetch short plays list suspend method
@OptIn(ExperimentalStdlibApi::class)
suspend fun CoroutineScope.fetchShortPlaysList(
    path: String,
    params: Any?,
    block: ((RequestBuilderSimple) -> Unit)?
): List<ShortPlayInfo> {
    val request = ConverterUtils.createRequest(this)
    request.setPath(path)
    request.method = 1
    // The group is read from the calling coroutine's context and is null if that key is missing.
    request.setGroup(coroutineContext[qe.z_2.b])
    request.setTag(params)
    if (block != null) {
        // The caller's block can override path, method and tag; interceptor tags are applied after
        // it.
        block(request)
    }
    val interceptor = AppGlobals.adCallback
    if (interceptor != null) {
        (interceptor as Interceptor2).addRequestTags(request)
    }
    val type = com.ss.ttvideoengine.a_2.l(ShortPlayInfo::class.java, List::class.java)
    RequestConfig.setType(request.requestBuilder, type)
    // The call is synchronous and blocks whichever thread runs this coroutine.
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
