package app.me.login

import com.drake.channel._channel
import com.tv.reelrocket.data.model.LoginSuccessEvent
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
    val subscription = _channel.openSubscription()
    try {
        for (m in subscription) {
            // Other payloads are skipped whatever their type.
            if (m.event !is LoginSuccessEvent)
                continue
            if (types.isEmpty() || types.contains(m.tag)) {
                action(this, m.event)
            }
        }
    } finally {
        subscription.cancel()
    }
}
