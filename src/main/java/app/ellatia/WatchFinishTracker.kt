/*
 * Reports that a drama was watched to the end, sending its ids, the duration and a fixed 1 on
 * Dispatchers.IO. The call is awaited, so its failure reaches the caller.
 */
package app.ellatia

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.SupervisorJob

class WatchFinishTracker(
    private val dramaId: Long,
    private val shortPlayId: Int,
    private val durationMs: Int
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val params = WatchFinishParams(dramaId, shortPlayId, durationMs, 1)
        scope.async(Dispatchers.IO + SupervisorJob()) {
                WatchFinishRequest("ellatia/watch/finish/v1", null, params)(this)
            }.await()
    }
}
