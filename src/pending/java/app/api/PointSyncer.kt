package app.api

import com.tv.reelrocket.data.model.PointBean
import com.tv.reelrocket.data.model.UpdateCoinsEvent
import app.net.DeferredWrapper
import app.prefs.UserPrefs
import app.provider.ConverterProvider
import app.stats.EventBus
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async

class PointSyncer {
    suspend fun sync(coroutineScope: CoroutineScope) {
        val fetcher = PointInfoFetcher("ellatia/user/point", null, null)
        val bean: PointBean = DeferredWrapper(
            coroutineScope.async(Dispatchers.IO + ConverterProvider.jobContext()) {
                with(fetcher) { fetchPointInfo() }
            }
        ).await()

        // Coins are stored before the event is posted, so subscribers reading UserPrefs see the
        // new balance. A failed fetch throws before either step, leaving the stored coins
        // unchanged.
        UserPrefs.setUserCoins(bean.point)

        EventBus.post(UpdateCoinsEvent(bean.point))
    }
}
