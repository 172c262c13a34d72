package app.api

import app.net.DeferredWrapper
import app.prefs.UserPrefs
import app.provider.ConverterProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async

class UserAttributionUploader {
    /**
     * Sends nothing when the stored attribution info is null or empty.
     */
    suspend fun upload(coroutineScope: CoroutineScope) {
        if (UserPrefs.prefs == null) UserPrefs.prefs = UserPrefs.getPrefs()
        var attributionInfo = UserPrefs.prefs!!.getString("user_attribution_info", "")
        if (attributionInfo == null) attributionInfo = ""
        if (attributionInfo.isNotEmpty()) {
            val configurer = RequestConfigurer(attributionInfo, 1)
            val fetcher = UserInfoFetcher("user/update", null, configurer)
            // Suspends until the IO request finishes; the returned UserBean is discarded.
            DeferredWrapper(
                coroutineScope.async(Dispatchers.IO + ConverterProvider.jobContext()) {
                    with(fetcher) { fetch() }
                }
            ).await()
        }
    }
}
