/*
 * Forwards each LoginSuccessEvent from the channel bus whose tag passes the filter to onEvent,
 * together with the scope given to run.
 */
package reward2

import com.drake.channel._channel
import com.tv.reelrocket.data.model.LoginSuccessEvent
import kotlinx.coroutines.CoroutineScope

internal class LoginEventCollector(
    private val tags: Array<out String>,
    private val onEvent: suspend (CoroutineScope, Any) -> Unit
) {
    suspend fun run(scope: CoroutineScope) {
        val subscription = _channel.openSubscription()
        try {
            for (bus in subscription) {
                val event = bus.event
                // Empty tags means no tag filtering; otherwise bus.tag must equal one entry.
                if (event is LoginSuccessEvent && (tags.isEmpty() || tags.contains(bus.tag))) {
                    onEvent(scope, event)
                }
            }
        } finally {
            // Releases the subscription when the loop exits, including by cancellation.
            subscription.cancel()
        }
    }
}
