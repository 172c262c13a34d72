package app.ellatia

import com.drake.net.exception.ConvertException
import com.drake.net.exception.NetException
import com.tv.reelrocket.data.model.ShortPlayInfo
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope

/**
 * Executes the request for [url] and converts the response to [ShortPlayInfo].
 */
suspend fun CoroutineScope.fetchShortPlayInfo(
    url: String,
    param: Any?,
    build: (d6.a_2.() -> Unit)?
): ShortPlayInfo {
    val request = k5.y2_2.i(this)
    request.d(url)
    request.c = 1
    request.c(this.coroutineContext[qe.z_2.b])
    request.e(param)
    build?.invoke(request)

    val interceptor = v5.a_2.h
    // Runs after the caller's build block, so the interceptor's changes override anything the
    // caller set.
    if (interceptor != null) {
        interceptor.a(request)
    }

    v.c_2.u(request.d, ShortPlayInfo::class)
    val call = request.e.newCall(request.b())
    // OkHttp's execute() is synchronous and holds the current thread until the response is
    // received.
    val response = call.execute()

    var result = try {
        val converter = x.q_2.k(response.request())
        val type = me.a0_2.p(ShortPlayInfo::class, false)
        converter.a(type, response) as ShortPlayInfo
    } catch (e: CancellationException) {
        throw e
    } catch (e: NetException) {
        throw e
    } catch (e: Throwable) {
        throw ConvertException(response, "An unexpected error occurred in the converter", e)
    }

    return result
}
