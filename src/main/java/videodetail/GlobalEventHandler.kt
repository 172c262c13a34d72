/*
 * A suspend handler for CheckRecommendOfferEvent that ignores both the scope and the event and
 * only logs its kind; the continuation argument is accepted but never stored.
 */
package videodetail

import com.tv.reelrocket.data.model.CheckRecommendOfferEvent
import kotlinx.coroutines.CoroutineScope
import logging.AppLogger

/**
 * App-wide events the detail page listens to. Kind 0, CheckRecommendOfferEvent: the offer wall's
 * recommend pop needs an offer the detail page does not hold, so the check is only logged here.
 */
class GlobalEventHandler(
    private val kind: Int,
    @Suppress("UNUSED_PARAMETER") continuation: Any?
) : suspend (CoroutineScope, CheckRecommendOfferEvent) -> Unit {

    override suspend fun invoke(scope: CoroutineScope, event: CheckRecommendOfferEvent) {
        AppLogger.log("offer recommend check ($kind) on the detail page", "VideoDetail")
    }
}
