package app.ellatia

import com.drake.net.exception.ConvertException
import com.drake.net.exception.NetException
import com.tv.reelrocket.data.model.PointBean
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope

/**
 * Executes the request for [url] and converts the response to [PointBean].
 */
suspend fun CoroutineScope.fetchPoints(
    url: String,
    param: Any?,
    build: (d6.a_2.() -> Unit)?
): PointBean {
    val request = k5.y2_2.i(this)
    request.d(url)
    request.c = 1
    request.c(this.coroutineContext[qe.z_2.b])
    request.e(param)
    build?.invoke(request)

    val interceptor = v5.a_2.h
    // The interceptor runs after the caller's build block, so its changes win over the caller's
    // settings.
    if (interceptor != null) {
        interceptor.a(request)
    }

    v.c_2.u(request.d, PointBean::class)
    val call = request.e.newCall(request.b())
    // execute() is OkHttp's synchronous call and blocks the current thread until the response
    // arrives.
    val response = call.execute()

    var result = try {
        val converter = x.q_2.k(response.request())
        val type = me.a0_2.p(PointBean::class, false)
        converter.a(type, response) as PointBean
    } catch (e: CancellationException) {
        throw e
    } catch (e: NetException) {
        throw e
    } catch (e: Throwable) {
        throw ConvertException(
            response,
            "An unexpected error occurred in the converter",
            e
        )
    }

    return result
}
