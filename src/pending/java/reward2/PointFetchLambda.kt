package reward2

import com.drake.net.exception.ConvertException
import com.drake.net.exception.NetException
import com.tv.reelrocket.data.model.PointBean
import java.util.concurrent.CancellationException
import app.stats.y2_2

class PointFetchLambda(
    private val url: String,
    private val params: Any?,
    private val block: ((d6.a_2) -> Unit)?
) : suspend (qe.c0_2) -> PointBean {

    override suspend fun invoke(scope: qe.c0_2): PointBean {
        val builder = y2_2.i(scope)
        builder.d(url)
        builder.c = 1
        builder.c(scope.coroutineContext[qe.z_2.b])
        builder.e(params)
        block?.invoke(builder)
        // The shared hook runs after the per-call block, so its settings win where both touch the
        // builder.
        v5.a_2.h?.a(builder)

        v.c_2.u(builder.d, PointBean::class)
        val request = builder.b()
        // execute() blocks the calling thread until the response arrives.
        val response = builder.e.newCall(request).execute()
        try {
            return x.q_2.k(response.request)
                .a(me.a0_2.p(PointBean::class, false), response) as PointBean
        } catch (e: CancellationException) {
            throw e
        } catch (e: NetException) {
            throw e
        } catch (t: Throwable) {
            // Errors that are neither cancellation nor NetException are wrapped with the response
            // so the failing reply stays attached.
            throw ConvertException(
                response,
                "An unexpected error occurred in the converter",
                t
            )
        }
    }
}
