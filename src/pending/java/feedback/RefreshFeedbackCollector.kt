package feedback

import com.tv.reelrocket.data.model.RefreshFeedBackEvent
import eventbus.EventBus
import kotlinx.coroutines.CoroutineScope

suspend fun CoroutineScope.collectRefreshFeedback(
    filterScenes: Array<out String>,
    onEvent: suspend CoroutineScope.(RefreshFeedBackEvent) -> Unit
) {
    // Runs for as long as the subscription stays open. Events whose data is not a
    // RefreshFeedBackEvent are skipped.
    for (event in EventBus.channel.openSubscription()) {
        val data = event.data
        if (data !is RefreshFeedBackEvent) {
            continue
        }
        val scene = event.scene
        // an empty filter accepts events from every scene
        if (filterScenes.isEmpty() || filterScenes.contains(scene)) {
            onEvent(data)
        }
    }
}
