/*
 * Subscribes to the shared channel and forwards each LoginPopEvent whose tag is listed, or every
 * one when no tags are given, to the handler until collection stops.
 */
package app.ellatia

import com.drake.channel._channel
import kotlinx.coroutines.CoroutineScope
import com.tv.reelrocket.data.model.LoginPopEvent

internal class LoginPopCollector(
    private val tags: Array<String>,
    private val handler: suspend (CoroutineScope, Any) -> Unit
) : suspend (CoroutineScope) -> Unit {

    constructor(tags: Array<String>, handler: suspend (CoroutineScope, Any) -> Unit, @Suppress("UNUSED_PARAMETER") continuation: Any?) : this(tags, handler)

    override suspend fun invoke(scope: CoroutineScope) = collect(scope)

    suspend fun collect(scope: CoroutineScope) {
        // The loop suspends between events and ends only when the subscription closes or the
        // coroutine is cancelled.
        val subscription = _channel.openSubscription()
        try {
            for (event in subscription) {
                if (event.event !is LoginPopEvent) continue
                if (tags.isEmpty() || tags.contains(event.tag)) {
                    handler(scope, event.event)
                }
            }
        } finally {
            // Runs on normal end, handler failure or cancellation alike, so the subscription never
            // outlives the collector.
            subscription.cancel()
        }
    }
}
