package app.api

import com.tv.reelrocket.data.model.RefreshPoints
import app.stats.EventBus
import app.stats.BusEvent
import app.channel.ChannelIterator
import app.channel.EventChannel
import kotlinx.coroutines.CoroutineScope

/**
 * Only RefreshPoints payloads reach the handler. An empty eventTypes accepts every tag. The loop
 * runs until the iterator reports no more events.
 */
class RefreshPointsCollector(private val eventTypes: Array<out String>, private val handler: suspend CoroutineScope.(RefreshPoints) -> Unit) {
    suspend fun CoroutineScope.collect() {
        val channel = EventBus.instance.subscribe() as EventChannel
        val iterator = ChannelIterator(channel)
        while (iterator.hasNext()) {
            val busEvent = iterator.next() as BusEvent
            if (busEvent.payload is RefreshPoints) {
                if (eventTypes.isEmpty() || busEvent.tag in eventTypes) {
                    handler(this, busEvent.payload)
                }
            }
        }
    }
}
