package app.ellatia

import com.drake.net.exception.ConvertException
import com.drake.net.exception.NetException
import com.tv.reelrocket.data.model.ScenesBean
import java.util.concurrent.CancellationException
import app.stats.y2_2
import okhttp3.Request
import okhttp3.Response

class ScenesRequest(
    @JvmField val url: String,
    @JvmField val body: Any?,
    @JvmField val customizer: (d6.b_2.() -> Unit)?
) : suspend (qe.c0_2) -> ScenesBean {

    /**
     * Builds and sends the request, then decodes the body as ScenesBean. execute() blocks the
     * calling thread until the response arrives.
     */
    override suspend fun invoke(scope: qe.c0_2): ScenesBean {
        val builder = y2_2.h(scope)
        builder.d(url)
        builder.j = 5
        builder.c(scope.coroutineContext[qe.z_2.b])
        builder.e(body)
        customizer?.invoke(builder)
        val interceptor = v5.a_2.h
        if (interceptor != null) {
            interceptor.a(builder)
        }

        v.c_2.u(builder.d, ScenesBean::class)

        val request: Request = builder.b()
        val rawResponse: Response = builder.e.newCall(request).execute()

        // Cancellation and the library's own network errors pass through unchanged. Any other
        // converter failure is wrapped in a ConvertException that carries this response.
        try {
            return x.q_2.k(rawResponse.request())
                .a(me.a0_2.p(ScenesBean::class, false), rawResponse) as ScenesBean
        } catch (e: CancellationException) {
            throw e
        } catch (e: NetException) {
            throw e
        } catch (e: Throwable) {
            throw ConvertException(rawResponse, "An unexpected error occurred in the converter", e)
        }
    }

}
