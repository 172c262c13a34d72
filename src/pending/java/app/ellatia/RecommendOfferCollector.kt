package app.ellatia

import bus.EventBus
import com.tv.reelrocket.data.model.CheckRecommendOfferEvent
import kotlinx.coroutines.CoroutineScope

class RecommendOfferCollector(
    private val types: Array<String>,
    private val action: suspend CoroutineScope.(CheckRecommendOfferEvent) -> Unit
) : suspend CoroutineScope.() -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Runs until the subscription channel is closed.
        for (busEvent in EventBus.instance.subscribe()) {
            val payload = busEvent.payload
            if (payload is CheckRecommendOfferEvent) {
                val tag = busEvent.tag
                // An empty types array accepts every tag; otherwise only events whose tag is
                // listed reach the action, and other payload types are skipped.
                if (types.isEmpty() || tag in types) {
                    action(scope, payload)
                }
            }
        }
    }
}
