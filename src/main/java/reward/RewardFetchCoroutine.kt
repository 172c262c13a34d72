/*
 * Suspend block that posts to reward/get through ScenesFetchCoroutine on the IO dispatcher. The
 * request body is configured by DispatchLambda.NEW_USER_REWARD_BODY. It waits for the ScenesBean
 * result, then notifies AppContextHolder.
 */
package reward

import app.store.ui.DispatchLambda
import com.tv.reelrocket.data.model.ScenesBean
import appcontext.AppContextHolder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.Dispatchers
import com.drake.net.request.BodyRequest

class RewardFetchCoroutine() : suspend (CoroutineScope) -> Unit {
    /** The new-user popup passes a continuation slot; it is not used. */
    constructor(unused: Any?) : this()

    override suspend fun invoke(scope: CoroutineScope) {
        val config: (BodyRequest) -> Unit = { DispatchLambda.NEW_USER_REWARD_BODY(it) }

        // Because the async job gets its own SupervisorJob, it is not a child of the caller's
        // scope, and a failure reaches the caller only when await rethrows it.
        val awaiter = scope.async(Dispatchers.IO + SupervisorJob(), block = ScenesFetchCoroutine("reward/get",null,config))

        val body = awaiter.await() as ScenesBean

        AppContextHolder.onScenesFetched()

    }
}
