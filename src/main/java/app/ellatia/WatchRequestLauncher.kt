package app.ellatia

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.SupervisorJob
import com.drake.net.request.BodyRequest

/**
 * 请求 ellatia/watch/v1 并等待结果
 */
suspend fun CoroutineScope.launchWatchRequest(ellatiaId: Long, sdkType: Int, freeCount: Int) {
    // Runs on Dispatchers.IO because the fetch blocks. The CommonBean is not returned to the
    // caller.
    async(Dispatchers.IO + SupervisorJob()) {
        fetchCommonBean("ellatia/watch/v1", null, WatchRequestParams(ellatiaId, sdkType, freeCount, 0))
    }.await()
}

/** The watch report as a scope block: episode [episodeIndex] of drama [ellatiaId], SDK type [unlockType]. */
fun WatchRequestLauncher(ellatiaId: Long, episodeIndex: Int, unlockType: Int): suspend CoroutineScope.() -> Unit =
    { launchWatchRequest(ellatiaId, unlockType, episodeIndex) }

/** Body of ellatia/watch/v1: the drama, the episode, the SDK type. */
class WatchRequestParams(
    private val ellatiaId: Long,
    private val sdkType: Int,
    private val whichEpisode: Int,
    private val kind: Int
) : (BodyRequest) -> Unit {
    override fun invoke(request: BodyRequest) {
        request.json("ellatiaId" to ellatiaId, "whichEpisode" to whichEpisode, "sdkType" to sdkType)
    }
}

/** Body of ellatia/watch/finish/v1: the drama, the episode watched to its end, the SDK type. */
class WatchFinishParams(
    private val ellatiaId: Long,
    private val whichEpisode: Int,
    private val sdkType: Int,
    private val kind: Int
) : (BodyRequest) -> Unit {
    override fun invoke(request: BodyRequest) {
        request.json("ellatiaId" to ellatiaId, "whichEpisode" to whichEpisode, "sdkType" to sdkType)
    }
}

/** The finish report's request (its answer is true). */
typealias WatchFinishRequest = RequestBooleanCoroutine
