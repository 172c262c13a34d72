package app.unlock

import app.core.EventBus
import com.tv.reelrocket.data.model.PurchaseVideoEvent
import kotlinx.coroutines.CoroutineScope

/**
 * Runs until the channel closes or the coroutine is cancelled; action runs inline, so a slow
 * handler delays later events.
 */
suspend fun CoroutineScope.collectPurchaseEvents(
    filterIds: Array<String>,
    action: suspend CoroutineScope.(PurchaseVideoEvent) -> Unit
) {
    val channel = EventBus.instance.subscribe()
    for (event in channel) {
        if (event.data is PurchaseVideoEvent) {
            // An empty filter accepts events with any tag
            if (filterIds.isEmpty() || filterIds.contains(event.tag)) {
                action(event.data as PurchaseVideoEvent)
            }
        }
    }
}
