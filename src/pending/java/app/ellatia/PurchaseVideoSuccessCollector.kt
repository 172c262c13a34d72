package app.ellatia

import com.tv.reelrocket.data.model.PurchaseVideoSuccess
import kotlinx.coroutines.CoroutineScope

//解锁成功
suspend fun CoroutineScope.purchaseVideoSuccessCollector(keys: Array<String> = arrayOf(), callback: suspend CoroutineScope.(event: Any) -> Unit) {
    // Each call opens its own subscription and loops until the channel closes or the coroutine is
    // cancelled. Empty keys accept every key.
    for (event in EventBus.channel.openSubscription()) {
        val data = event.payload
        if (event.payload is PurchaseVideoSuccess) {
            if (keys.isEmpty() || keys.contains(event.key)) {
                callback.invoke(this, data)
            }
        }
    }
}
