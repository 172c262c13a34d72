package app.api

import com.tv.reelrocket.data.model.ChangeMainTab
import app.stats.EventBus
import app.stats.BusEvent
import app.channel.ChannelIterator
import app.channel.EventChannel
import kotlinx.coroutines.CoroutineScope

/**
 * Only ChangeMainTab payloads reach the handler. An empty eventTypes accepts every tag. The loop
 * runs until the iterator reports no more events.
 */
class ChangeMainTabCollector(private val eventTypes: Array<out String>, private val handler: suspend CoroutineScope.(ChangeMainTab) -> Unit) {
    suspend fun CoroutineScope.collect() {
        val channel = EventBus.instance.subscribe() as EventChannel
        val iterator = ChannelIterator(channel)
        while (iterator.hasNext()) {
            val busEvent = iterator.next() as BusEvent
            if (busEvent.payload is ChangeMainTab && (eventTypes.isEmpty() || busEvent.tag in eventTypes)) {
                handler(this, busEvent.payload)
            }
        }
    }
}
