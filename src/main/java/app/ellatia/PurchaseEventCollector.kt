/*
 * Subscribes to the shared event channel and passes each PurchaseVideoEvent whose tag passes the
 * filter to onEach; the caller stays suspended until the channel closes or the coroutine is
 * cancelled.
 */
package app.ellatia

import com.drake.channel._channel
import com.tv.reelrocket.data.model.PurchaseVideoEvent
import kotlinx.coroutines.CoroutineScope

/**
 * Collector for PurchaseVideoEvent from the event channel.
 *
 * Filter by monitorMethods; an empty array accepts every tag.
 */
suspend inline fun CoroutineScope.collectPurchaseEvent(
    monitorMethods: Array<String>,
    onEach: suspend CoroutineScope.(PurchaseVideoEvent) -> Unit
) {
    val subscription = _channel.openSubscription()
    try {
        for (event in subscription) {
            if (event.event is PurchaseVideoEvent) {
                val isEmpty = monitorMethods.isEmpty()
                if (isEmpty || event.tag in monitorMethods) {
                    val scope = this
                    onEach(scope, event.event as PurchaseVideoEvent)
                }
            }
        }
    } finally {
        // Runs on normal end, on an error from onEach and on cancellation, releasing the
        // subscription in each case.
        subscription.cancel()
    }
}
