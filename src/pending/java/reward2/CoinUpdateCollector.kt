package reward2

import bus.EventBus
import com.tv.reelrocket.data.model.UpdateCoinsEvent
import kotlinx.coroutines.CoroutineScope

// ─────────────────────────────────────────────────────────────────
//  EventBus 金币更新通用收集器
// ─────────────────────────────────────────────────────────────────
class CoinUpdateCollector(
    private val updateUiTypes: Array<String>,
    private val onUpdate: suspend CoroutineScope.(UpdateCoinsEvent) -> Unit
) {
    /**
     * Suspends until the subscription channel closes or the calling coroutine is cancelled.
     */
    suspend fun run(scope: CoroutineScope) {
        for (envelope in EventBus.events.openSubscription()) {
             if (envelope.payload is UpdateCoinsEvent) {
                 // An empty updateUiTypes accepts events with any tag.
                 if (
                     updateUiTypes.isEmpty() ||
                     updateUiTypes.contains(envelope.tag)
                 ) {
                     onUpdate(scope, envelope.payload)
                 }
            }
        }
    }
}
