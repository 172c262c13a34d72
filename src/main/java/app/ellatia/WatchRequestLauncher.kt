package app.ellatia

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.SupervisorJob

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
