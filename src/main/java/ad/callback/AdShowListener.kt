/*
 * Reacts to show-phase events of an app-open ad. Each event is logged, optionally reported through
 * AppState.adLoader with parsed ad info, and passed on to the ad's own callback. isShowing is set
 * true on display and false on hide or display failure. Both of those end states destroy the ad
 * and then ask the ad registered for the same placement to preload again, passing 1000L, true and
 * the current scenesId.
 */
package ad.callback

import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxError
import com.shortlive.ads.max.MaxShortAppOpenAd
import app.lifecycle.AppState
import ad.parser.AdInfoParser

class AdShowListener(
    val ad: MaxShortAppOpenAd
) : AdListenerBase() {

    override fun onAdClicked(maxAd: MaxAd) {
        ad.log("show, onAdClicked")
        val reporter = AppState.adLoader
        if (reporter != null) {
            val adUnit = ad.adUnit
            val scenesId = ad.scenesId
            reporter.reportClick(adUnit, scenesId, AdInfoParser.parse(maxAd))
        }
        ad.callbackClick()
    }

    override fun onAdDisplayFailed(maxAd: MaxAd, error: MaxError) {
        ad.isShowing = false
        ad.log("show, onAdDisplayFailed, error = ${error.message}")
        ad.callbackShowFailed(error.message)
        val reporter = AppState.adLoader
        if (reporter != null) {
            val adUnit = ad.adUnit
            val scenesId = ad.scenesId
            reporter.reportShowFailed(adUnit, scenesId, AdInfoParser.parse(maxAd), error.code, error.message)
        }

        // Destroy runs before the preload request, the same order as in onAdHidden.
        ad.destroy()

        AppState.getAd(ad.placement)?.preload(1000L, true, ad.scenesId)
    }

    override fun onAdDisplayed(maxAd: MaxAd) {
        ad.isShowing = true
        ad.log("show, onAdDisplayed")
        val reporter = AppState.adLoader
        if (reporter != null) {
            val adUnit = ad.adUnit
            val scenesId = ad.scenesId
            reporter.reportShown(adUnit, true, null, scenesId, AdInfoParser.parse(maxAd))
        }
        ad.callbackShown()
    }

    override fun onAdHidden(maxAd: MaxAd) {
        ad.isShowing = false
        ad.log("show, onAdHidden")
        ad.callbackClose()
        ad.destroy()
        AppState.getAd(ad.placement)?.preload(1000L, true, ad.scenesId)
    }

}
