/*
 * Performs the login POST and decodes the reply as a TokenBean, returning a Deferred that login
 * awaits. The call runs on the IO dispatcher under its own SupervisorJob, detached from the
 * receiver scope's job, so its failures show up only at await.
 */
package reward

import com.drake.net.exception.ConvertException
import com.drake.net.exception.NetException
import com.tv.reelrocket.data.model.TokenBean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import okhttp3.Request
import okhttp3.Response
import java.util.concurrent.CancellationException
import kotlin.reflect.javaType
import kotlin.reflect.typeOf
import com.drake.net.NetConfig
import com.drake.net.request.BodyRequest
import com.drake.net.request.Method
import com.drake.net.request.setKType
import com.drake.net.request.converter
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

@OptIn(ExperimentalStdlibApi::class)
fun CoroutineScope.loginRequest(
    url: String, params: Any? = null,
    requestBuilder: (BodyRequest.() -> Unit)? = null): Deferred<TokenBean>
        = async(Dispatchers.IO + SupervisorJob()) {
                // Throws at once if the coroutine was already cancelled, before any request is
                // built.
                ensureActive()
                val request = BodyRequest()
                request.setPath(url)
                request.method = Method.POST
                // Passes the scope's CoroutineExceptionHandler as the request group; this is null
                // when the context has none.
                request.setGroup(coroutineContext[CoroutineExceptionHandler])
                request.setTag(params)
                // The caller's setup, here the common POST parameters, is applied before the
                // global interceptor runs.
                requestBuilder?.invoke(request)
                NetConfig.requestInterceptor?.interceptor(request)
                // Records TokenBean as the expected result type on the request before it is built.
                request.okHttpRequest.setKType(typeOf<TokenBean>())
                val okRequest: Request = request.buildRequest()
                // execute() blocks the IO thread until the response arrives.
                val response: Response = request.okHttpClient.newCall(okRequest).execute()
                // Only cancellation and NetException are rethrown as they are, and everything else
                // becomes a ConvertException.
                try {
                    val converted: Any? = response.request.converter().onConvert<Any>(typeOf<TokenBean>().javaType, response)
                    converted as TokenBean
                } catch (e: CancellationException) {
                    throw e
                } catch (e: NetException) {
                    throw e
                } catch (e: Throwable) {
                    throw ConvertException(response, "An unexpected error occurred in the converter", e)
                }
            }
