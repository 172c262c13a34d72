package reward2

import com.drake.net.exception.ConvertException
import com.drake.net.exception.NetException
import java.util.concurrent.CancellationException
import app.stats.y2_2

class CheckInRequestLambda(
    private val url: String,
    private val params: Any?,
    private val block: ((d6.b_2) -> Unit)?
) : suspend (qe.c0_2) -> Boolean {

    override suspend fun invoke(scope: qe.c0_2): Boolean {
        val builder = y2_2.h(scope)
        builder.d(url)
        builder.j = 5
        builder.c(scope.coroutineContext[qe.z_2.b])
        builder.e(params)
        block?.invoke(builder)
        v5.a_2.h?.a(builder)

        v.c_2.u(builder.d, Boolean::class)
        val request = builder.b()
        // The request runs synchronously; whatever the converter throws, other than cancellation
        // or NetException, is wrapped as ConvertException with the response.
        val response = builder.e.newCall(request).execute()
        try {
            // The body must convert to Boolean; any other shape ends in ConvertException.
            return x.q_2.k(response.request).a(me.a0_2.p(Boolean::class, false), response) as Boolean
        } catch (e: CancellationException) {
            throw e
        } catch (e: NetException) {
            throw e
        } catch (t: Throwable) {
            throw ConvertException(
                response,
                "An unexpected error occurred in the converter",
                t
            )
        }
    }
}
