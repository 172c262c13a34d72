/*
 * Follows the same flow as AbTestApplyBlock, but for ad-id configs. Lower-cased country codes go
 * into the properties, and the event is logged under AbTest and tracked only when a BI instance
 * exists. No media-source fields are sent.
 */
package abtestjobs

import com.tv.reelrocket.bi.DataController
import com.tv.reelrocket.data.model.AbTestConfig
import kotlinx.coroutines.CoroutineScope
import logging.AppLogger
import org.json.JSONObject

/**
 * Reports an open ad-id A/B config the user does not match ("not_match_abtest"), with the
 * properties of the app's request body for it (listbinding/FeedbackItemBinder kind 3).
 */
class AdIdApplyBlock(
    private val config: AbTestConfig,
    private val userCountry: String,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val props = JSONObject()
            .put("name", config.name)
            .put("serverCountryCode", userCountry.lowercase())
            .put("configCountryCode", config.country.lowercase())
            .put("checkNull", config.groupAConfig?.adIdConfig != null)
        AppLogger.log("not_match_abtest $props", "AbTest")
        DataController.getBiInstance()?.track("not_match_abtest", props)
    }
}
