/*
 * Subscribes to the shared event channel and passes each CheckRecommendOfferEvent whose tag passes
 * the filter to the given action, running it in the scope that invoke receives. An empty types
 * array accepts every tag. However the loop ends, the finally block cancels the subscription.
 */
package app.ellatia

import com.drake.channel._channel
import com.tv.reelrocket.data.model.CheckRecommendOfferEvent
import kotlinx.coroutines.CoroutineScope

class RecommendOfferCollector(
    private val types: Array<String>,
    private val action: suspend CoroutineScope.(CheckRecommendOfferEvent) -> Unit
) : suspend (CoroutineScope) -> Unit {

    /**
     * Accepts and ignores a third argument, then builds the same collector as the two-argument
     * form.
     */
    constructor(types: Array<String>, action: suspend CoroutineScope.(CheckRecommendOfferEvent) -> Unit, @Suppress("UNUSED_PARAMETER") continuation: Any?) : this(types, action)

    override suspend fun invoke(scope: CoroutineScope) {
        // Runs until the subscription channel is closed.
        val subscription = _channel.openSubscription()
        try {
            for (busEvent in subscription) {
                val payload = busEvent.event
                if (payload is CheckRecommendOfferEvent) {
                    val tag = busEvent.tag
                    if (types.isEmpty() || tag in types) {
                        action(scope, payload)
                    }
                }
            }
        } finally {
            subscription.cancel()
        }
    }
}
