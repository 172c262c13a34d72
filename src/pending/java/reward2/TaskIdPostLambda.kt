package reward2

import com.tv.reelrocket.data.model.TaskConfig
import url.RequestBuilder

/** Adds the task id of [config] as a request parameter; every [kind] does the same. */
class TaskIdPostLambda(
    @JvmField val config: TaskConfig,
    @JvmField val kind: Int,
) : Function1<RequestBuilder, Unit> {

    /**
     * Kind does not change the result: every kind adds taskId from config.
     */
    override fun invoke(builder: RequestBuilder) {
        when (kind) {
            0, 1 -> {
                builder.addParams(Pair("taskId", config.taskId))
            }
            else -> builder.addParams(Pair("taskId", config.taskId))
        }
    }
}
