package app.ellatia

import com.drake.net.exception.ConvertException
import com.drake.net.exception.NetException
import com.tv.reelrocket.data.model.UnlockResponse
import java.util.concurrent.CancellationException
import kotlin.reflect.typeOf

/**
 * Builds the request, executes it synchronously and converts the response to [UnlockResponse].
 */
internal class UnlockRequest(private val path: String, private val body: Any?, private val builder: (d6.b_2.() -> Unit)?) {

    internal suspend fun request(scope: qe.c0_2): UnlockResponse {
        val netRequest = k5.y2_2.h(scope)
        netRequest.d(path)
        netRequest.j = 5
        netRequest.c(scope.coroutineContext[qe.z_2.b])
        netRequest.e(body)
        // The caller's builder can override the defaults set above. The interceptor then runs on
        // the result.
        builder?.invoke(netRequest)
        v5.a_2.h?.a(netRequest)
        v.c_2.u(netRequest.d, typeOf<UnlockResponse>())
        val url = netRequest.b()
        val response = netRequest.e.newCall(url).execute()
        try {
            val converter = x.q_2.k(response.request())
            return converter.a(me.a0_2.p(typeOf<UnlockResponse>(), false), response) as UnlockResponse
        } catch (e: CancellationException) {
            throw e
        } catch (e: NetException) {
            throw e
        } catch (e: Throwable) {
            throw ConvertException(response, "An unexpected error occurred in the converter", e)
        }
    }
}
