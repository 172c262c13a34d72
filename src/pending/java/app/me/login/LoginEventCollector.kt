package app.me.login

import com.tv.reelrocket.data.model.LoginSuccessEvent
import events.EventBus
import kotlinx.coroutines.CoroutineScope

/**
 * Hands every [LoginSuccessEvent] sent on the event bus to [action],
 * if no [types] are given or the event's type is one of them.
 */
suspend fun CoroutineScope.collectLoginEvents(
    types: Array<String>,
    action: suspend CoroutineScope.(data: Any?) -> Unit,
) {
    // Each call opens its own subscription and loops until the channel closes or the coroutine is
    // cancelled.
    for (m in EventBus.channel.openSubscription()) {
        // Other payloads are skipped whatever their type.
        if (m.obj !is LoginSuccessEvent)
            continue
        if (types.isEmpty() || types.contains(m.type)) {
            action(this, m.obj)
        }
    }
}
