/*
 * Passes every SelectVideoEvent posted on the shared channel to action, optionally only those
 * whose tag is in filterIds, until the caller's coroutine is cancelled.
 */
package app.unlock

import com.drake.channel._channel
import com.tv.reelrocket.data.model.SelectVideoEvent
import kotlinx.coroutines.CoroutineScope

suspend fun CoroutineScope.collectSelectEvents(
    filterIds: Array<String>,
    action: suspend CoroutineScope.(SelectVideoEvent) -> Unit
) {
    val channel = _channel.openSubscription()
    try {
        for (event in channel) {
            if (event.event is SelectVideoEvent) {
                // An empty filter accepts events with any tag
                if (filterIds.isEmpty() || filterIds.contains(event.tag)) {
                    action(event.event as SelectVideoEvent)
                }
            }
        }
    } finally {
        // Unsubscribes however the loop ends, including when action throws.
        channel.cancel()
    }
}
