package reward

import com.drake.net.exception.ConvertException
import com.drake.net.exception.NetException
import com.tv.reelrocket.data.model.ScenesBean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import okhttp3.Request
import okhttp3.Response
import java.util.concurrent.CancellationException
import kotlin.reflect.javaType
import kotlin.reflect.typeOf

/**
 * Builds a request for url, runs it with OkHttp and converts the body to ScenesBean.
 */
@OptIn(ExperimentalStdlibApi::class)
fun CoroutineScope.fetchScenes(url: String, params: Any? = null,
                               requestBuilder: (d6.b_2.() -> Unit)? = null): c6.b_2<ScenesBean> =
    c6.b_2(async(qe.m0_2.b + x.q_2.e()) {
        val request = k5.y2_2.h(this)
        request.d(url)
        request.j = 5
        request.c(coroutineContext[qe.z_2.b])
        request.e(params)
        // The caller's builder runs after the defaults above, so anything it sets takes
        // precedence.
        requestBuilder?.invoke(request)
        v5.a_2.h?.a(request)
        v.c_2.u(request.d, typeOf<ScenesBean>())
        val okRequest: Request = request.b()
        // This call blocks its thread until the response arrives.
        val response: Response = request.e.newCall(okRequest).execute()
        // Cancellation and network errors pass through unchanged; any other failure, including a
        // failed cast, becomes ConvertException with the response.
        try {
            val converted: Any? = x.q_2.k(response.request).a(typeOf<ScenesBean>().javaType, response)
            converted as ScenesBean
        } catch (e: CancellationException) {
            throw e
        } catch (e: NetException) {
            throw e
        } catch (e: Throwable) {
            throw ConvertException(response, "An unexpected error occurred in the converter", e)
        }
    })
