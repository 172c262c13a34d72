/*
 * Collects RefreshSign events from the channel bus and invokes onEvent for each one whose tag is
 * accepted, until the coroutine is cancelled.
 */
package reward2

import com.drake.channel._channel
import com.tv.reelrocket.data.model.RefreshSign
import kotlinx.coroutines.CoroutineScope

internal class RefreshSignCollector(
    private val tags: Array<out String>,
    private val onEvent: suspend (CoroutineScope, Any) -> Unit
) {
    suspend fun run(scope: CoroutineScope) {
        val subscription = _channel.openSubscription()
        try {
            for (bus in subscription) {
                val event = bus.event
                // Other event types on the same bus are skipped.
                if (event is RefreshSign && (tags.isEmpty() || tags.contains(bus.tag))) {
                    onEvent(scope, event)
                }
            }
        } finally {
            // Stops delivery to this subscription once run exits.
            subscription.cancel()
        }
    }
}
