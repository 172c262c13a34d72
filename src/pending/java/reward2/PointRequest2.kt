package reward2

import com.drake.net.exception.ConvertException
import com.drake.net.exception.NetException
import com.tv.reelrocket.data.model.PointBean
import kotlinx.coroutines.CoroutineScope
import java.util.concurrent.CancellationException
import kotlin.reflect.javaType
import kotlin.reflect.typeOf

// 发起请求并将响应转换为 PointBean
class PointRequest2(
    private val path: String,
    private val body: Any?,
    private val block: ((d6.a_2) -> Unit)?,
) : suspend (CoroutineScope) -> PointBean {

    @OptIn(ExperimentalStdlibApi::class)
    override suspend fun invoke(scope: CoroutineScope): PointBean {
        val builder = k5.y2_2.i(scope)

        builder.d(path)
        builder.c = 1
        builder.c(scope.coroutineContext[qe.z_2.b])
        builder.e(body)

        block?.invoke(builder)
        v5.a_2.h?.a(builder)

        v.c_2.u(builder.d, typeOf<PointBean>())

        val request = builder.b()
        // This call blocks the calling thread, so it has to stay off the main thread. The shown
        // caller uses Dispatchers.IO.
        val rawResponse = builder.e.newCall(request).execute()
        try {
            return x.q_2.k(rawResponse.request)
                .a(
                    typeOf<PointBean>().javaType,
                    rawResponse
                ) as PointBean
        } catch (e: CancellationException) {
            // Cancellation and NetException are rethrown as they are. Every other failure from the
            // converter becomes a ConvertException carrying the raw response.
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
