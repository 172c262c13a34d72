/*
 * Fetches a drama's info from the ellatia/info/v2 endpoint, suspends until the response is parsed
 * into ShortPlayInfo, then passes it to callback.
 */
package app.api

import app.prefs.UnlockConfig
import com.drake.net.Get
import com.tv.reelrocket.data.model.ShortPlayInfo
import kotlinx.coroutines.CoroutineScope

/**
 *  获取短剧信息
 *
 * @param ellatiaId 短剧 id
 */
suspend fun CoroutineScope.loadEllatiaInfo(callback: (shortInfo: ShortPlayInfo) -> Unit, ellatiaId: Long) =
    Get<ShortPlayInfo>("ellatia/info/v2") {
        param("ellatiaId", ellatiaId)
        // Sends the unlock config's free-episodes value along with the drama id.
        param("freeEpisodes", UnlockConfig.unlockFreeEpisodes())
        param("sdkType", 0)
    }.await().run {
        callback(this)
    }
