/*
 * Performs a synchronous POST through the Net library's BodyRequest and converts the response into
 * a TokenBean, with the same steps and exception handling as PointRecordRequest.
 */
package app.me.login

import com.drake.net.NetConfig
import com.drake.net.exception.ConvertException
import com.drake.net.exception.NetException
import com.drake.net.request.BodyRequest
import com.drake.net.request.Method
import com.drake.net.request.converter
import com.drake.net.request.setKType
import com.tv.reelrocket.data.model.TokenBean
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import java.util.concurrent.CancellationException
import kotlin.reflect.javaType
import kotlin.reflect.typeOf
import kotlinx.coroutines.ensureActive

class TokenRequest(
    private val url: String,
    private val param: Any? = null,
    private val builder: ((BodyRequest) -> Unit)? = null
) {

    /** 发起请求 */
    @OptIn(ExperimentalStdlibApi::class)
    fun execute(scope: CoroutineScope): TokenBean {
        // A cancelled scope throws here, before the request is built.
        scope.ensureActive()
        val httpBuilder = BodyRequest()
        httpBuilder.setPath(url)
        httpBuilder.method = Method.POST
        httpBuilder.setGroup(scope.coroutineContext[CoroutineExceptionHandler])
        httpBuilder.setTag(param)
        // Runs before the global interceptor, so the interceptor sees any body fields or headers
        // added here.
        builder?.invoke(httpBuilder)
        NetConfig.requestInterceptor?.interceptor(httpBuilder)
        httpBuilder.okHttpRequest.setKType(typeOf<TokenBean>())
        val req = httpBuilder.buildRequest()
        // Blocking call on the current thread; callers must not run it on the main thread.
        val response = httpBuilder.okHttpClient.newCall(req).execute()
        try {
            // The cast sits inside the try, so a converter result that is not a TokenBean raises
            // ClassCastException and is rethrown as ConvertException.
            return response.request.converter().onConvert<TokenBean>(typeOf<TokenBean>().javaType, response) as TokenBean
        } catch (e: CancellationException) {
            throw e
        } catch (e: NetException) {
            throw e
        } catch (e: Throwable) {
            throw ConvertException(response, "An unexpected error occurred in the converter", e)
        }
    }

}
