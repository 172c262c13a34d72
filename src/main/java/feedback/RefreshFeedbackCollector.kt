/*
 * Suspends while reading a channel subscription. Each RefreshFeedBackEvent whose tag passes the
 * scene filter goes to onEvent, and other event types are skipped. consume cancels the
 * subscription when the loop ends or throws.
 */
package feedback

import com.drake.channel._channel
import com.tv.reelrocket.data.model.RefreshFeedBackEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.consume

suspend fun CoroutineScope.collectRefreshFeedback(
    filterScenes: Array<out String>,
    onEvent: suspend CoroutineScope.(RefreshFeedBackEvent) -> Unit
) {
    _channel.openSubscription().consume {
        for (event in this) {
            val data = event.event
            if (data !is RefreshFeedBackEvent) {
                continue
            }
            val scene = event.tag
            // an empty filter accepts events from every scene
            if (filterScenes.isEmpty() || filterScenes.contains(scene)) {
                onEvent(data)
            }
        }
    }
}
