/*
 * Listens on the shared event channel and calls the handler for each RefreshPoints event whose tag
 * is in eventTypes, or for every one when eventTypes is empty.
 */
package app.api

import com.drake.channel._channel
import com.tv.reelrocket.data.model.RefreshPoints
import kotlinx.coroutines.CoroutineScope

class RefreshPointsCollector(private val eventTypes: Array<out String>, private val handler: suspend CoroutineScope.(RefreshPoints) -> Unit) {
    suspend fun CoroutineScope.collect() {
        val channel = _channel.openSubscription()
        try {
            val iterator = channel.iterator()
            while (iterator.hasNext()) {
                val busEvent = iterator.next()
                // Reading event into a local lets the type check smart-cast it for the handler
                // call.
                val event = busEvent.event
                if (event is RefreshPoints) {
                    if (eventTypes.isEmpty() || busEvent.tag in eventTypes) {
                        handler(this, event)
                    }
                }
            }
        } finally {
            channel.cancel()
        }
    }
}
