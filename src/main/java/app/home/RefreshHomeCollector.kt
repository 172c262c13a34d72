/*
 * Reads RefreshHomeRecord events from the shared channel bus and runs the handler for each one
 * whose tag is in types, or for all of them when types is empty. The loop suspends between events,
 * and the finally block closes the subscription when it ends, cancellation included.
 */
package app.home

import com.drake.channel._channel
import com.tv.reelrocket.data.model.RefreshHomeRecord
import kotlinx.coroutines.CoroutineScope

class RefreshHomeCollector(
    private val types: Array<out String>,
    private val handler: suspend CoroutineScope.(RefreshHomeRecord) -> Unit
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val subscription = _channel.openSubscription()
        try {
            for (busEvent in subscription) {
                if (busEvent.event is RefreshHomeRecord) {
                    // No tags means every tag is accepted
                    if (types.isEmpty() || types.contains(busEvent.tag)) {
                        handler(scope, busEvent.event as RefreshHomeRecord)
                    }
                }
            }
        } finally {
            subscription.cancel()
        }
    }
}
