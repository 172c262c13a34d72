/*
 * Subscribes to the shared channel and hands each UpdateCoinsEvent whose tag is accepted to the
 * collector, suspending until the channel closes or the coroutine is cancelled.
 */
package app.me.login

import com.drake.channel._channel
import com.tv.reelrocket.data.model.UpdateCoinsEvent
import kotlinx.coroutines.CoroutineScope

internal suspend fun CoroutineScope.collectCoinsEvents(
    types: Array<String>,
    collector: suspend (scope: CoroutineScope, data: UpdateCoinsEvent) -> Unit
) {
    val subscription = _channel.openSubscription()
    try {
        for (event in subscription) {
            val payload = event.event
            if (payload is UpdateCoinsEvent) {
                // An empty tag list accepts every event
                if (types.isEmpty() || types.contains(event.tag)) {
                    collector.invoke(this, payload)
                }
            }
        }
    } finally {
        // Runs on normal exit, on cancellation and when the collector throws, so the subscription
        // is released in every case.
        subscription.cancel()
    }
}
