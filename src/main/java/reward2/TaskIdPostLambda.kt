package reward2

import com.tv.reelrocket.data.model.TaskConfig
import com.drake.net.request.BodyRequest

/** Adds the task id of [config] as a request parameter; every [kind] does the same. */
class TaskIdPostLambda(
    @JvmField val config: TaskConfig,
    @JvmField val kind: Int,
) : Function1<BodyRequest, Unit> {

    /**
     * Kind does not change the result: every kind adds taskId from config.
     */
    override fun invoke(builder: BodyRequest) {
        when (kind) {
            0, 1 -> {
                builder.json(Pair("taskId", config.taskId))
            }
            else -> builder.json(Pair("taskId", config.taskId))
        }
    }
}
