/*
 * Performs a synchronous GET through the Net library's UrlRequest and converts the body into one
 * page of point records. The scope is checked first; then the path, group, tag, optional builder
 * and global interceptor are applied before the OkHttp call runs on the calling thread.
 */
package app.me.login

import com.drake.net.NetConfig
import com.drake.net.exception.ConvertException
import com.drake.net.exception.NetException
import com.drake.net.request.Method
import com.drake.net.request.UrlRequest
import com.drake.net.request.converter
import com.drake.net.request.setKType
import com.tv.reelrocket.data.model.PageListBean
import com.tv.reelrocket.data.model.PointRecordBean
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import java.util.concurrent.CancellationException
import kotlin.reflect.javaType
import kotlin.reflect.typeOf
import com.drake.net.request.BodyRequest
import kotlinx.coroutines.ensureActive

class PointRecordRequest(
        private val url: String,
        private val param: Any? = null,
        private val builder: ((UrlRequest) -> Unit)? = null) {

    /** 发起请求 */
    @OptIn(ExperimentalStdlibApi::class)
    fun execute(scope: CoroutineScope): PageListBean<PointRecordBean> {
        // A cancelled scope throws here, before any network work starts.
        scope.ensureActive()
        val httpBuilder = UrlRequest()
        httpBuilder.setPath(url)
        httpBuilder.method = Method.GET
        httpBuilder.setGroup(scope.coroutineContext[CoroutineExceptionHandler])
        httpBuilder.setTag(param)
        // The builder runs before the global interceptor, so the interceptor sees and can change
        // what it sets.
        builder?.invoke(httpBuilder)
        NetConfig.requestInterceptor?.interceptor(httpBuilder)
        // The full generic type is attached so the converter can produce PageListBean of
        // PointRecordBean rather than a raw type.
        httpBuilder.okHttpRequest.setKType(typeOf<PageListBean<PointRecordBean>>())
        val req = httpBuilder.buildRequest()
        // execute blocks the current thread, so callers run this off the main thread, as
        // CoinsRecordLoader does on Dispatchers.IO.
        val response = httpBuilder.okHttpClient.newCall(req).execute()
        // Cancellation and NetException pass through unchanged; any other converter error is
        // wrapped in ConvertException with the response attached.
        try {
            return response.request.converter().onConvert<PageListBean<PointRecordBean>>(
                typeOf<PageListBean<PointRecordBean>>().javaType,
                response
            ) as PageListBean<PointRecordBean>
        } catch (e: CancellationException) {
            throw e
        } catch (e: NetException) {
            throw e
        } catch (e: Throwable) {
            throw ConvertException(response, "An unexpected error occurred in the converter", e)
        }
    }

}
