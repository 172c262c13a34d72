/*
 * Suspends reading the shared drake channel and forwards every PurchaseVideoEvent whose tag
 * appears in keys, or every one when keys is empty, to callback.
 */
package app.ellatia

import com.drake.channel._channel
import com.tv.reelrocket.data.model.PurchaseVideoEvent
import kotlinx.coroutines.CoroutineScope

suspend fun CoroutineScope.purchaseVideoCollector(keys: Array<String> = arrayOf(), callback: suspend CoroutineScope.(event: Any) -> Unit) {
    val subscription = _channel.openSubscription()
    try {
        for (event in subscription) {
            val data = event.event
            if (event.event is PurchaseVideoEvent) {
                if (keys.isEmpty() || keys.contains(event.tag)) {
                    callback.invoke(this, data)
                }
            }
        }
    } finally {
        // Runs on cancellation too, releasing the channel subscription.
        subscription.cancel()
    }
}
