package app.session

import com.drake.net.exception.ConvertException
import com.drake.net.exception.NetException
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import app.stats.y2_2
import kotlin.reflect.typeOf
import x.q_2

suspend fun CoroutineScope.TokenCheckRequest(
    url: String,
    method: Any? = null,
    setup: (d6.b_2.() -> Unit)? = null
): Boolean {
    val builder = y2_2.h(this)
    builder.d(url)
    builder.j = 5
    builder.c(this.coroutineContext[qe.z_2.b])
    builder.e(method)
    setup?.invoke(builder)
    v5.a_2.h?.a(builder)
    v.c_2.u(builder.d, Boolean::class)
    val request = builder.b()
    // execute() blocks the calling thread until the response arrives.
    val response = builder.e.newCall(request).execute()
    try {
        // A non-Boolean result fails this cast inside the try, so it surfaces as a
        // ConvertException.
        return q_2.k(response.request).a(typeOf<Boolean>(), response) as Boolean
    } catch (e: CancellationException) {
        throw e
    } catch (e: NetException) {
        throw e
    } catch (e: Throwable) {
        throw ConvertException(response, "An unexpected error occurred in the converter", e)
    }
}
