package reward

import com.drake.net.exception.ConvertException
import com.drake.net.exception.NetException
import com.tv.reelrocket.data.model.PointBean
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import network.AppRequestInterceptor
import okhttp3.Request
import okhttp3.Response

/**
 * Builds the request and runs it on the calling thread, returning the parsed PointBean.
 */
class PointsRequest(val path: String, val params: Any?, val config: ((d6.a_2) -> Unit)?) {
    suspend operator fun invoke(scope: CoroutineScope): PointBean {
        val builder = k5.y2_2.i(scope)
        builder.d(path)
        builder.c = 1
        builder.c(scope.coroutineContext[qe.z_2.b])
        builder.e(params)
        // config runs after the defaults are set and before the optional interceptor.
        config?.invoke(builder)
        v5.a_2.h?.let { (it as AppRequestInterceptor).a(builder) }
        v.c_2.u(builder.d, PointBean::class)
        val request: Request = builder.b()
        // execute() blocks the current thread until the response arrives.
        val response: Response = builder.e.newCall(request).execute()
        try {
            return x.q_2.k(response.request)
                .a(me.a0_2.p(PointBean::class, false), response) as PointBean
        } catch (e: CancellationException) {
            throw e
        } catch (e: NetException) {
            throw e
        } catch (e: Throwable) {
            throw ConvertException(response, "An unexpected error occurred in the converter", e)
        }
    }
}
