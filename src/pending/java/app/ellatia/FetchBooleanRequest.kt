package app.ellatia

import com.drake.net.exception.ConvertException
import com.drake.net.exception.NetException
import java.util.concurrent.CancellationException
import kotlin.reflect.typeOf
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope

@PublishedApi
internal suspend fun CoroutineScope.fetchBoolean(
    path: String,
    body: Any?,
    configure: ((d6.b_2) -> Unit)?,
): Boolean {
    val builder = k5.y2_2.h(this)
        .apply {
            d(path)
            j = 5
            c(this@fetchBoolean.coroutineContext[CoroutineExceptionHandler])
            e(body)
            configure?.invoke(this)
            v5.a_2.h?.a(this)
        }
    // Registers Boolean as the expected result type before the request is built.
    v.c_2.u(builder.d, typeOf<Boolean>())
    val request = builder.b()
    // This synchronous call blocks, so callers run it on an IO dispatcher.
    val response = builder.e.newCall(request).execute()
    try {
        return x.q_2.k(response.request())
            .a(me.a0_2.p(typeOf<Boolean>(), false), response) as Boolean
    } catch (e: CancellationException) {
        throw e
    } catch (e: NetException) {
        throw e
    } catch (e: Throwable) {
        throw ConvertException(response, "An unexpected error occurred in the converter", e)
    }
}
