package app.ellatia

import com.drake.net.exception.ConvertException
import com.drake.net.exception.NetException
import com.tv.reelrocket.data.model.CommonBean
import java.util.concurrent.CancellationException
import kotlin.reflect.typeOf
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope

@PublishedApi
internal suspend fun CoroutineScope.fetchCommonBean(
    path: String,
    body: Any?,
    configure: ((d6.b_2) -> Unit)?,
): CommonBean {
    val builder = k5.y2_2.h(this)
        .apply {
            d(path)
            j = 5
            // Passes this scope's CoroutineExceptionHandler, which may be null if the context has
            // none.
            c(this@fetchCommonBean.coroutineContext[CoroutineExceptionHandler])
            e(body)
            // The caller's configure runs after the path and body are set. The global hook runs
            // last.
            configure?.invoke(this)
            v5.a_2.h?.a(this)
        }
    v.c_2.u(builder.d, typeOf<CommonBean>())
    val request = builder.b()
    // execute() blocks the calling thread until the response arrives, so call this off the main
    // thread.
    val response = builder.e.newCall(request).execute()
    try {
        return x.q_2.k(response.request())
            .a(me.a0_2.p(typeOf<CommonBean>(), false), response) as CommonBean
    } catch (e: CancellationException) {
        throw e
    } catch (e: NetException) {
        throw e
    } catch (e: Throwable) {
        throw ConvertException(response, "An unexpected error occurred in the converter", e)
    }
}
