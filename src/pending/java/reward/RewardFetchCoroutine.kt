package reward

import blocks.RequestBlocks
import call.ApiCallAwaiter
import com.tv.reelrocket.data.model.ScenesBean
import convert.ConverterProvider
import appcontext.AppContextHolder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

class RewardFetchCoroutine : suspend (CoroutineScope) -> Unit {

    /**
     * Fetches reward/get with no body and the rewardGet config. A failed request throws from
     * await, so onScenesFetched is not called.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        val config = RequestBlocks.rewardGet

        val awaiter = ApiCallAwaiter(scope.async(qe.m0_2.b + ConverterProvider.jobContext(), block = ScenesFetchCoroutine("reward/get",null,config)))

        val body = awaiter.await() as ScenesBean

        AppContextHolder.onScenesFetched()

    }
}
