package app.api

import com.tv.reelrocket.data.model.FinishMainActivityEvent
import app.stats.EventBus
import app.stats.BusEvent
import app.channel.ChannelIterator
import app.channel.EventChannel
import kotlinx.coroutines.CoroutineScope

/**
 * Only FinishMainActivityEvent payloads reach the handler. An empty eventTypes accepts every tag.
 * The loop runs until the iterator reports no more events.
 */
class FinishMainActivityCollector(
    private val eventTypes: Array<out String>,
    private val handler: suspend CoroutineScope.(FinishMainActivityEvent) -> Unit
) {
    suspend fun CoroutineScope.collect() {
        val channel = EventBus.instance.subscribe() as EventChannel
        val iterator = ChannelIterator(channel)
        while (iterator.hasNext()) {
            val busEvent = iterator.next() as BusEvent
            if (busEvent.payload is FinishMainActivityEvent) {
                if (eventTypes.isEmpty() || busEvent.tag in eventTypes) {
                    handler(this, busEvent.payload)
                }
            }
        }
    }
}
