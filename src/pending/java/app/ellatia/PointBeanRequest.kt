package app.ellatia

import com.drake.net.exception.ConvertException
import com.drake.net.exception.NetException
import com.tv.reelrocket.data.model.PointBean
import java.util.concurrent.CancellationException
import kotlin.reflect.typeOf

/**
 * Builds the request, executes it synchronously and converts the response to [PointBean].
 */
internal class PointBeanRequest(
    private val path: String,
    private val body: Any?,
    private val builder: (d6.a_2.() -> Unit)?
) {

    suspend fun request(scope: qe.c0_2): PointBean {
        val netRequest = k5.y2_2.i(scope)
        netRequest.d(path)
        netRequest.c = 1
        netRequest.c(scope.coroutineContext[qe.z_2.b])
        netRequest.e(body)
        // The builder runs after the defaults are applied and before the interceptor, so both the
        // builder's and the interceptor's settings take effect.
        builder?.invoke(netRequest)
        val interceptor = v5.a_2.h
        interceptor?.a(netRequest)
        v.c_2.u(netRequest.d, typeOf<PointBean>())
        val urlString = netRequest.b()
        val response = netRequest.e.newCall(urlString).execute()
        try {
            val converter = x.q_2.k(response.request())
            return converter.a(me.a0_2.p(typeOf<PointBean>(), false), response) as PointBean
        } catch (cause: CancellationException) {
          throw cause
       } catch (t: NetException) {
            throw t
       } catch (t: Throwable) {
            throw ConvertException(response, "An unexpected error occurred in the converter", t)
        }
    }
}
