/*
 * Listens on the shared event channel and passes each UpdateCoinsEvent whose tag is allowed to
 * onUpdate. Events are handled one at a time, so a slow handler delays the next one, and run
 * suspends until the subscription ends or the caller is cancelled.
 */
package reward2

import com.drake.channel._channel
import com.tv.reelrocket.data.model.UpdateCoinsEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.consumeEach

// ─────────────────────────────────────────────────────────────────
//  EventBus 金币更新通用收集器
// ─────────────────────────────────────────────────────────────────
class CoinUpdateCollector(
    private val updateUiTypes: Array<String>,
    private val onUpdate: suspend CoroutineScope.(UpdateCoinsEvent) -> Unit
) {
    suspend fun run(scope: CoroutineScope) {
        _channel.openSubscription().consumeEach { envelope ->
             val event = envelope.event
             if (event is UpdateCoinsEvent) {
                 // An empty updateUiTypes accepts every tag; with ["home"], tag "home" passes and
                 // any other tag is dropped.
                 if (
                     updateUiTypes.isEmpty() ||
                     updateUiTypes.contains(envelope.tag)
                 ) {
                     onUpdate(scope, event)
                 }
            }
        }
    }
}
