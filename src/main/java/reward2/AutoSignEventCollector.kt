/*
 * Filters the shared channel bus down to ReceiveAutoSignExtraEvent items with an accepted tag and
 * hands each one to onEvent with the caller's scope, suspending between messages.
 */
package reward2

import com.drake.channel._channel
import com.tv.reelrocket.data.model.ReceiveAutoSignExtraEvent
import kotlinx.coroutines.CoroutineScope

internal class AutoSignEventCollector(
    private val tags: Array<out String>,
    private val onEvent: suspend (CoroutineScope, Any) -> Unit
) {
    suspend fun run(scope: CoroutineScope) {
        val subscription = _channel.openSubscription()
        try {
            for (bus in subscription) {
                val event = bus.event
                // An empty tags array accepts every tag.
                if (event is ReceiveAutoSignExtraEvent && (tags.isEmpty() || tags.contains(bus.tag))) {
                    onEvent(scope, event)
                }
            }
        } finally {
            // Runs on cancellation too, so the subscription closes when the collecting coroutine
            // ends.
            subscription.cancel()
        }
    }
}
