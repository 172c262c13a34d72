/*
 * Runs as a suspend function of a CoroutineScope. It lower-cases the user's and the config's
 * country and media source before putting them in the properties. It then writes the event to the
 * AbTest log and tracks it if a BI instance exists.
 */
package abtestjobs

import com.tv.reelrocket.bi.DataController
import com.tv.reelrocket.data.model.AbTestConfig
import kotlinx.coroutines.CoroutineScope
import logging.AppLogger
import org.json.JSONObject

/**
 * Reports an open A/B config the user does not match ("not_match_abtest"), with the same
 * properties as the app's request body for it (feedback/ActionLambda mode 6).
 */
class AbTestApplyBlock(
    private val config: AbTestConfig,
    private val userCountry: String,
    private val mediaSource: String,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val props = JSONObject()
            .put("name", config.name)
            .put("serverCountryCode", userCountry.lowercase())
            .put("configCountryCode", config.country.lowercase())
            .put("mediaSource", mediaSource.lowercase())
            .put("configMediaSource", config.mediaSource.lowercase())
            .put("checkNull", config.groupAConfig?.epConfig != null && config.groupAConfig?.adConfig != null)
        AppLogger.log("not_match_abtest $props", "AbTest")
        DataController.getBiInstance()?.track("not_match_abtest", props)
    }
}
