/*
 * Each invocation opens its own subscription on the shared event channel and keeps reading until
 * the channel closes or the coroutine is cancelled. It hands matching play-control events to the
 * handler one at a time.
 */
package app.ellatia

import com.drake.channel._channel
import kotlinx.coroutines.CoroutineScope
import com.tv.reelrocket.data.model.VideoPlayControlListEvent

/**
 * 订阅事件通道，收到 VideoPlayControlListEvent 且标签匹配（未指定标签时全部匹配）时交给 handler 处理
 */
class PlayControlEventCollector(
    @JvmField val filterIds: Array<String>,
    @JvmField val handler: suspend (CoroutineScope, Any?) -> Unit
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val subscription = _channel.openSubscription()
        try {
            val iterator = subscription.iterator()
            while (iterator.hasNext()) {
                val busEvent = iterator.next()
                val payload = busEvent.event
                if (payload is VideoPlayControlListEvent) {
                    if (filterIds.isEmpty() || filterIds.contains(busEvent.tag)) {
                        handler(scope, payload)
                    }
                }
            }
        } finally {
            // Runs on cancellation too, so an abandoned collector does not keep its subscription.
            subscription.cancel()
        }
    }

}
