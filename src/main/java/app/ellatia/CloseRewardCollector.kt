/*
 * Collects CloseQianDaiRewardEvent items from the shared drake channel, passing each one whose tag
 * is in keys, or any tag when keys is empty, to callback until the coroutine is cancelled.
 */
package app.ellatia

import com.drake.channel._channel
import com.tv.reelrocket.data.model.CloseQianDaiRewardEvent
import kotlinx.coroutines.CoroutineScope

suspend fun CoroutineScope.closeRewardCollector(keys: Array<String> = arrayOf(), callback: suspend CoroutineScope.(event: Any) -> Unit) {
    val subscription = _channel.openSubscription()
    try {
        for (event in subscription) {
            val data = event.event
            if (event.event is CloseQianDaiRewardEvent) {
                if (keys.isEmpty() || keys.contains(event.tag)) {
                    callback.invoke(this, data)
                }
            }
        }
    } finally {
        subscription.cancel()
    }
}
