/*
 * Fetches the user's point balance, stores it in user preferences and broadcasts an
 * UpdateCoinsEvent with the same value.
 */
package app.api

import com.tv.reelrocket.data.model.PointBean
import com.tv.reelrocket.data.model.UpdateCoinsEvent
import app.prefs.UserPrefs
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.SupervisorJob
import com.drake.channel.sendEvent

class PointSyncer {
    suspend fun sync(coroutineScope: CoroutineScope) {
        val fetcher = PointInfoFetcher("ellatia/user/point", null, null)
        // The blocking request runs on the IO dispatcher; a fetch failure rethrows from await, so
        // nothing is stored or sent.
        val bean: PointBean = coroutineScope.async(Dispatchers.IO + SupervisorJob()) {
                with(fetcher) { fetchPointInfo() }
            }.await()

        UserPrefs.setUserCoins(bean.point)

        sendEvent(UpdateCoinsEvent(bean.point))
    }
}
