package app.session

import com.drake.net.exception.ConvertException
import com.drake.net.exception.NetException
import com.tv.reelrocket.data.model.UserBean
import kotlinx.coroutines.CoroutineScope
import java.util.concurrent.CancellationException
import app.stats.y2_2
import kotlin.reflect.typeOf
import x.q_2

/**
 * Runs a blocking request and returns a UserBean, or throws.
 */
suspend fun CoroutineScope.UserInfoRequest(
    url: String,
    method: Any? = null,
    setup: (d6.a_2.() -> Unit)? = null
): UserBean {
    val builder = y2_2.i(this)
    builder.d(url)
    builder.c = 1
    builder.c(this.coroutineContext[qe.z_2.b])
    builder.e(method)
    // Runs after the defaults above, so the caller can override them before the request is built.
    setup?.invoke(builder)
    v5.a_2.h?.a(builder)
    v.c_2.u(builder.d, UserBean::class)
    val request = builder.b()
    val response = builder.e.newCall(request).execute()
    try {
        // Cancellation and network errors pass through unchanged; any other converter failure
        // becomes a ConvertException carrying the response.
        return q_2.k(response.request).a(typeOf<UserBean>(), response) as UserBean
    } catch (e: CancellationException) {
        throw e
    } catch (e: NetException) {
        throw e
    } catch (e: Throwable) {
        throw ConvertException(response, "An unexpected error occurred in the converter", e)
    }
}
