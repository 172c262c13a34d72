package app.home

import com.drake.net.exception.ConvertException
import com.drake.net.exception.NetException
import java.util.concurrent.CancellationException
import app.stats.y2_2
import kotlin.reflect.typeOf
import kotlinx.coroutines.CoroutineScope

class ApiRequestCoroutine(
    private val url: String,
    private val params: Any?,
    private val block: ((d6.b_2) -> Unit)?
) : suspend (CoroutineScope) -> Boolean {

    override suspend fun invoke(scope: CoroutineScope): Boolean {
        val builder = y2_2.h(scope)
        builder.d(url)
        builder.j = 5
        builder.c(scope.coroutineContext[qe.z_2.b])
        builder.e(params)
        block?.invoke(builder)
        v5.a_2.h?.a(builder)
        v.c_2.u(builder.d, Boolean::class)
        val request = builder.b()
        val response = builder.e.newCall(request).execute()
        // The response is fetched before conversion so that errors can carry it. Cancellation and
        // NetException are rethrown unchanged. Any other converter error is wrapped in
        // ConvertException with the response.
        try {
            return x.q_2.k(response.request).a(typeOf<Boolean>(), response) as Boolean
        } catch (e: CancellationException) {
            throw e
        } catch (e: NetException) {
            throw e
        } catch (e: Throwable) {
            throw ConvertException(response, "An unexpected error occurred in the converter", e)
        }
    }
}
