/*
 * Listens on the shared event channel and hands each FinishMainActivityEvent to the handler,
 * filtered by tag unless eventTypes is empty; the subscription is closed when collection stops.
 */
package app.api

import com.drake.channel._channel
import com.tv.reelrocket.data.model.FinishMainActivityEvent
import kotlinx.coroutines.CoroutineScope

class FinishMainActivityCollector(
    private val eventTypes: Array<out String>,
    private val handler: suspend CoroutineScope.(FinishMainActivityEvent) -> Unit
) {
    suspend fun CoroutineScope.collect() {
        val channel = _channel.openSubscription()
        try {
            val iterator = channel.iterator()
            while (iterator.hasNext()) {
                val busEvent = iterator.next()
                if (busEvent.event is FinishMainActivityEvent) {
                    // An empty eventTypes array accepts every tag.
                    if (eventTypes.isEmpty() || busEvent.tag in eventTypes) {
                        handler(this, busEvent.event)
                    }
                }
            }
        } finally {
            // Runs whether the loop ends normally, fails or is cancelled.
            channel.cancel()
        }
    }
}
