package reward

import com.drake.net.exception.ConvertException
import com.drake.net.exception.NetException
import com.tv.reelrocket.data.model.TokenBean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import okhttp3.Request
import okhttp3.Response
import java.util.concurrent.CancellationException
import kotlin.reflect.javaType
import kotlin.reflect.typeOf

/**
 * Same request flow as fetchScenes, but converts the response body to TokenBean.
 */
@OptIn(ExperimentalStdlibApi::class)
fun CoroutineScope.loginRequest(
    url: String, params: Any? = null,
    requestBuilder: (d6.b_2.() -> Unit)? = null): c6.b_2<TokenBean>
        = c6.b_2(async(qe.m0_2.b + x.q_2.e()) {
                val request = k5.y2_2.h(this)
                request.d(url)
                request.j = 5
                request.c(coroutineContext[qe.z_2.b])
                request.e(params)
                // The caller's builder runs after the default url and params, so its values take
                // precedence.
                requestBuilder?.invoke(request)
                v5.a_2.h?.a(request)
                v.c_2.u(request.d, typeOf<TokenBean>())
                val okRequest: Request = request.b()
                // This is a blocking execute.
                val response: Response = request.e.newCall(okRequest).execute()
                // Cancellation and NetException are rethrown as they are; any other converter
                // error or a failed cast is wrapped in ConvertException.
                try {
                    val converted: Any? = x.q_2.k(response.request).a(typeOf<TokenBean>().javaType, response)
                    converted as TokenBean
                } catch (e: CancellationException) {
                    throw e
                } catch (e: NetException) {
                    throw e
                } catch (e: Throwable) {
                    throw ConvertException(response, "An unexpected error occurred in the converter", e)
                }
            })
