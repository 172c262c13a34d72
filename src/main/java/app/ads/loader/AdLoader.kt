/*
 * Builds the property objects for every ad-layer BI event and sends them through the single open
 * track method, which a subclass can override to redirect all reports. Each report method picks an
 * event name, gets the shared fields from properties, then adds its own. Load, show, click,
 * revenue and reward events therefore share one field layout. Only reportNotShown builds its JSON
 * by hand, without unit or network data.
 */
package app.ads.loader

import ad.parser.MaxAdInfo
import ad.scene.AdUnit
import adtype.AdType
import com.tv.reelrocket.ad.bi.BiEventName
import com.tv.reelrocket.ad.bi.BiEventProperties
import com.tv.reelrocket.bi.DataController
import logging.AppLogger
import org.json.JSONObject

/**
 * Reports the ad layer's events under the BI event names, each with the ad unit, the scene
 * (trace id) and, once an ad is loaded, its network and revenue.
 */
open class AdLoader {

    /** Every report ends here: the BI event (once DataController.initBi has run) and the ad log. */
    open fun track(event: BiEventName, properties: JSONObject) {
        DataController.getBiInstance()?.track(event.name, properties)
        AppLogger.log("$event $properties", "ShortLogTAG")
    }

    /**
     * Unit fields are skipped for a null unit and network fields for a null adInfo, while
     * ad_channel is always max. Ecpm is revenue times 1000, so a revenue of 0.002 is sent as an
     * Ecpm of 2.0.
     */
    private fun properties(adUnit: AdUnit?, traceId: String, adInfo: MaxAdInfo?): JSONObject {
        val json = JSONObject()
        if (adUnit != null) {
            json.put(BiEventProperties.placementId.name, adUnit.id)
            json.put(BiEventProperties.ad_type.name, adUnit.channel.name)
        }
        json.put(BiEventProperties.scenes_id.name, traceId)
        json.put(BiEventProperties.ad_channel.name, "max")
        if (adInfo != null) {
            json.put(BiEventProperties.NetworkFirmId.name, adInfo.networkName)
            // A null network placement is sent as an empty string rather than left out.
            json.put(BiEventProperties.NetworkPlacementId.name, adInfo.placement ?: "")
            json.put(BiEventProperties.Revenue.name, adInfo.revenue)
            json.put(BiEventProperties.Currency.name, "USD")
            json.put(BiEventProperties.Ecpm.name, adInfo.revenue * 1000)
        }
        return json
    }

    fun reportRequest(adUnit: AdUnit, traceId: String) {
        track(BiEventName.ad_request, properties(adUnit, traceId, null))
    }

    fun reportLoaded(adUnit: AdUnit, traceId: String, adInfo: MaxAdInfo) {
        track(BiEventName.ad_inventory, properties(adUnit, traceId, adInfo))
    }

    /**
     * A load failure carries no adInfo, so it has no network or revenue fields; the error code and
     * message are added afterwards.
     */
    fun reportLoadFailed(adUnitId: AdUnit, traceId: String, errorCode: Int, errorMessage: String) {
        track(BiEventName.load_fail, properties(adUnitId, traceId, null)
            .put(BiEventProperties.error_code.name, errorCode)
            .put(BiEventProperties.error_info.name, errorMessage))
    }

    /** [result] is the caller's flag (a rewarded show passes its prompt flag); extras are added as given. */
    fun reportShown(adUnit: AdUnit, result: Boolean, extras: HashMap<String, Any>?, traceId: String, adInfo: MaxAdInfo) {
        // Extras are put after result, so an extra with the same key as a standard property
        // replaces it.
        val json = properties(adUnit, traceId, adInfo).put(BiEventProperties.result.name, result)
        extras?.forEach { (key, value) -> json.put(key, value) }
        track(BiEventName.ad_imp, json)
    }

    fun reportShowFailed(adUnitId: AdUnit, traceId: String, adInfo: MaxAdInfo, errorCode: Int, errorMessage: String) {
        track(BiEventName.show_fail, properties(adUnitId, traceId, adInfo)
            .put(BiEventProperties.error_code.name, errorCode)
            .put(BiEventProperties.error_info.name, errorMessage))
    }

    fun reportClick(adUnit: AdUnit, traceId: String, adInfo: MaxAdInfo) {
        track(BiEventName.ad_click, properties(adUnit, traceId, adInfo))
    }

    /** The impression's revenue, as MAX pays it. */
    fun reportRevenue(adUnit: AdUnit, traceId: String, adInfo: MaxAdInfo) {
        track(BiEventName.ad_impression, properties(adUnit, traceId, adInfo))
    }

    /** The scene was reached with the reward earned. */
    fun reportReward(adUnit: AdUnit, traceId: String, adInfo: MaxAdInfo) {
        // Reuses the scene_reach event with result set to rewarded, which sets it apart from the
        // reason strings of reportNotShown.
        track(BiEventName.scene_reach, properties(adUnit, traceId, adInfo).put(BiEventProperties.result.name, "rewarded"))
    }

    /** The scene was reached but no ad of [type] was shown, for [reason]. */
    fun reportNotShown(type: AdType, scene: String, reason: String) {
        // Also uses scene_reach, but sends the AdType name as ad_type where unit reports send the
        // unit's channel name. It has no placementId, ad_channel or network fields.
        track(BiEventName.scene_reach, JSONObject()
            .put(BiEventProperties.ad_type.name, type.name)
            .put(BiEventProperties.scenes_id.name, scene)
            .put(BiEventProperties.result.name, reason))
    }
}
