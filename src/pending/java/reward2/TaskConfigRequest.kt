package reward2

import com.drake.net.exception.ConvertException
import com.drake.net.exception.NetException
import com.tv.reelrocket.data.model.TaskConfig
import kotlinx.coroutines.CoroutineScope
import java.util.concurrent.CancellationException
import kotlin.reflect.javaType
import kotlin.reflect.typeOf

// 发起请求并将响应转换为 List<TaskConfig>
@Suppress("UNCHECKED_CAST")
class TaskConfigRequest(
    private val path: String,
    private val body: Any?,
    private val block: ((d6.a_2) -> Unit)?,
) : suspend (CoroutineScope) -> List<TaskConfig> {

    @OptIn(ExperimentalStdlibApi::class)
    override suspend fun invoke(scope: CoroutineScope): List<TaskConfig> {
        val builder = k5.y2_2.i(scope)

        builder.d(path)
        builder.c = 1
        builder.c(scope.coroutineContext[qe.z_2.b])
        builder.e(body)
        block?.invoke(builder)
        v5.a_2.h?.a(builder)

        v.c_2.u(builder.d, typeOf<List<TaskConfig>>())

        val request = builder.b()
        val rawResponse = builder.e.newCall(request).execute()

        try {
            // The cast to List<TaskConfig> is unchecked. Element types are not verified here, so a
            // wrong element type fails later, where an item is used.
            return x.q_2.k(rawResponse.request).a(
                typeOf<List<TaskConfig>>().javaType,
                rawResponse
            ) as List<TaskConfig>
        } catch (e: CancellationException) {
            // Cancellation and NetException propagate unchanged. Any other converter error is
            // wrapped in ConvertException with the raw response.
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
