package app.me.login

import com.tv.reelrocket.data.model.UpdateCoinsEvent
import events.EventBus
import kotlinx.coroutines.CoroutineScope

internal suspend fun CoroutineScope.collectCoinsEvents(
    types: Array<String>,
    collector: suspend (scope: CoroutineScope, data: UpdateCoinsEvent) -> Unit
) {
    // Resumes once per event and keeps looping until the subscription channel closes or this scope
    // is cancelled.
    for (event in EventBus.channel.openSubscription()) {
        val payload = event.payload
        if (payload is UpdateCoinsEvent) {
            // An empty tag list accepts every event
            if (types.isEmpty() || types.contains(event.tag)) {
                // The collector gets this scope to launch further work.
                collector.invoke(this, payload)
            }
        }
    }
}
