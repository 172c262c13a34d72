package app.ellatia

import com.tv.reelrocket.data.model.CloseQianDaiRewardEvent
import kotlinx.coroutines.CoroutineScope

suspend fun CoroutineScope.closeRewardCollector(keys: Array<String> = arrayOf(), callback: suspend CoroutineScope.(event: Any) -> Unit) {
    // Each call opens a separate subscription. Empty keys accept every event key, and the loop
    // ends only on cancellation or channel close.
    for (event in EventBus.channel.openSubscription()) {
        val data = event.payload
        if (event.payload is CloseQianDaiRewardEvent) {
            if (keys.isEmpty() || keys.contains(event.key)) {
                callback.invoke(this, data)
            }
        }
    }
}
