package app.ellatia

import com.tv.reelrocket.data.model.PurchaseVideoEvent
import kotlinx.coroutines.CoroutineScope

suspend fun CoroutineScope.purchaseVideoCollector(keys: Array<String> = arrayOf(), callback: suspend CoroutineScope.(event: Any) -> Unit) {
    // This suspends indefinitely, passing only PurchaseVideoEvent payloads to callback. An empty
    // keys array accepts every key.
    for (event in EventBus.channel.openSubscription()) {
        val data = event.payload
        if (event.payload is PurchaseVideoEvent) {
            if (keys.isEmpty() || keys.contains(event.key)) {
                callback.invoke(this, data)
            }
        }
    }
}
