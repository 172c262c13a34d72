/*
 * Sends the stored user attribution info with a POST to user/update when preferences hold a
 * non-empty value; otherwise it does nothing.
 */
package app.api

import app.prefs.UserPrefs
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.SupervisorJob

class UserAttributionUploader {
    suspend fun upload(coroutineScope: CoroutineScope) {
        if (UserPrefs.prefs == null) UserPrefs.prefs = UserPrefs.getPrefs()
        var attributionInfo = UserPrefs.prefs!!.getString("user_attribution_info", "")
        if (attributionInfo == null) attributionInfo = ""
        if (attributionInfo.isNotEmpty()) {
            val configurer = RequestConfigurer(attributionInfo, 1)
            val fetcher = UserInfoFetcher("user/update", null, { configurer(it) })
            // The response is not used; awaiting only waits for the request and rethrows its
            // failure to the caller.
            coroutineScope.async(Dispatchers.IO + SupervisorJob()) {
                    with(fetcher) { fetch() }
                }.await()
        }
    }
}
