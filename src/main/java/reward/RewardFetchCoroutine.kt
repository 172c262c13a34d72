package reward

import blocks.RequestBlocks
import com.tv.reelrocket.data.model.ScenesBean
import appcontext.AppContextHolder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.Dispatchers

class RewardFetchCoroutine : suspend (CoroutineScope) -> Unit {

    /**
     * Fetches reward/get with no body and the rewardGet config. A failed request throws from
     * await, so onScenesFetched is not called.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        val config = RequestBlocks.rewardGet

        val awaiter = scope.async(Dispatchers.IO + SupervisorJob(), block = ScenesFetchCoroutine("reward/get",null,config))

        val body = awaiter.await() as ScenesBean

        AppContextHolder.onScenesFetched()

    }
}
