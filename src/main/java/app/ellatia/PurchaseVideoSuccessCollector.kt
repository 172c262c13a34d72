/*
 * Forwards PurchaseVideoSuccess events from the shared drake channel to callback, filtered by tag
 * through keys, where an empty array lets every tag through; unlockEllatiaEpisode is one sender of
 * these events.
 */
package app.ellatia

import com.drake.channel._channel
import com.tv.reelrocket.data.model.PurchaseVideoSuccess
import kotlinx.coroutines.CoroutineScope

//解锁成功
suspend fun CoroutineScope.purchaseVideoSuccessCollector(keys: Array<String> = arrayOf(), callback: suspend CoroutineScope.(event: Any) -> Unit) {
    val subscription = _channel.openSubscription()
    try {
        for (event in subscription) {
            val data = event.event
            if (event.event is PurchaseVideoSuccess) {
                if (keys.isEmpty() || keys.contains(event.tag)) {
                    callback.invoke(this, data)
                }
            }
        }
    } finally {
        subscription.cancel()
    }
}
