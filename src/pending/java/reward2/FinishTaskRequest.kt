package reward2

import com.drake.net.exception.ConvertException
import com.drake.net.exception.NetException
import com.tv.reelrocket.data.model.FinishTaskResult
import kotlinx.coroutines.CoroutineScope
import java.util.concurrent.CancellationException
import kotlin.reflect.javaType
import kotlin.reflect.typeOf

// 发起请求并将响应转换为 FinishTaskResult
class FinishTaskRequest(
    private val path: String,
    private val body: Any?,
    private val block: ((d6.b_2) -> Unit)?,
) : suspend (CoroutineScope) -> FinishTaskResult {

    @OptIn(ExperimentalStdlibApi::class)
    override suspend fun invoke(scope: CoroutineScope): FinishTaskResult {
        val builder = k5.y2_2.h(scope)

        builder.d(path)
        builder.j = 5
        builder.c(scope.coroutineContext[qe.z_2.b])
        builder.e(body)

        block?.invoke(builder)
        v5.a_2.h?.a(builder)

        v.c_2.u(builder.d, typeOf<FinishTaskResult>())

        val request = builder.b()
        // This is a synchronous call that blocks the thread. The shown callers run it on
        // Dispatchers.IO for that reason.
        val rawResponse = builder.e.newCall(request).execute()
        try {
            return x.q_2.k(rawResponse.request)
                .a(
                    typeOf<FinishTaskResult>().javaType,
                    rawResponse
                ) as FinishTaskResult
        } catch (e: CancellationException) {
            // Cancellation and NetException pass through unchanged so callers can still tell them
            // apart. Any other converter failure is wrapped in ConvertException together with the
            // raw response.
            throw e
        } catch (e: NetException) {
            throw e
        } catch (t: Throwable) {
            throw ConvertException(
                rawResponse,
                "An unexpected error occurred in the converter",
                t
            )
        }
    }
}
