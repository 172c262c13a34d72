/*
 * Forwards ShowFloatPlay events from the shared channel to action, either all of them or only
 * those whose tag is among types.
 */
package app.home

import com.drake.channel._channel
import com.tv.reelrocket.data.model.ShowFloatPlay
import kotlinx.coroutines.CoroutineScope

class ShowFloatPlayCollector(
    private vararg val types: String,
    private val action: suspend (CoroutineScope, Any?) -> Unit
) {

    /**
     * Suspends and loops until the subscription ends or the calling coroutine is cancelled,
     * skipping events of other types. The finally block cancels the subscription in every case,
     * including when action throws.
     */
    suspend fun collect(scope: CoroutineScope) {
        val subscription = _channel.openSubscription()
        try {
            for (event in subscription) {
                if (event.event is ShowFloatPlay) {
                    // An empty tag list accepts events with any tag
                    val anyTag = types.isEmpty()
                    if (!anyTag) {
                        if (event.tag in types) {
                            action(scope, event.event)
                        }
                    } else {
                        action(scope, event.event)
                    }
                }
            }
        } finally {
            subscription.cancel()
        }
    }
}
