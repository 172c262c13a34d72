/*
 * Routes the outcome of one fullscreen ad load to reporting and to the caller. adType picks which
 * concrete ad the shared FullscreenAd is cast to. Both branches run the same steps: log, check the
 * ad's isTimeout flag, report through AppState.adLoader when one is set, notify the optional
 * AdLoadCallback, then reset isTimeout and clear the ad's timeoutHandler. The isTimeout flag is
 * the state shared with the rest of the ad: once it is true, a late success or failure is only
 * logged.
 */
package ad.callback

import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxError
import com.shortlive.ads.max.MaxShortAppOpenAd
import com.shortlive.ads.max.MaxShortInterstitialAd
import ads.FullscreenAd
import app.lifecycle.AppState
import ad.parser.AdInfoParser
import ad.scene.AdLoadCallback

/**
 * adType 0 requires ad to be a MaxShortAppOpenAd, and any other value requires a
 * MaxShortInterstitialAd; a mismatch throws ClassCastException when the callback arrives.
 */
class AdLoadListener(
    val ad: FullscreenAd,
    startTime: Long,
    val listener: AdLoadCallback?,
    val adType: Int
) : AdListenerBase() {

    override fun onAdLoadFailed(placementId: String, error: MaxError) {
        when (adType) {
            0 -> {
                val openAd = ad as MaxShortAppOpenAd
                openAd.log("load, onAdLoadFailed, error = $error")
                // A result that arrives after the timeout is dropped: there is no report and no
                // listener call, and the handler is left untouched.
                if (openAd.isTimeout) {
                    openAd.log("load, onAdLoadFailed, but current is timeout, return")
                } else {
                    val reporter = AppState.adLoader
                    if (reporter != null) {
                        // With no adLoader registered, the report is skipped but the listener is
                        // still told.
                        reporter.reportLoadFailed(openAd.adUnit, openAd.scenesId, error.code, error.message)
                    }
                    listener?.onResult(error.message, false)
                    // Passing null to removeCallbacksAndMessages clears every pending message on
                    // that handler, so nothing still queued there runs after the result has been
                    // delivered.
                    openAd.isTimeout = false
                    openAd.timeoutHandler.removeCallbacksAndMessages(null)
                }
            }
            else -> {
                val interstitialAd = ad as MaxShortInterstitialAd
                interstitialAd.log("load, onAdLoadFailed, error = $error")
                if (interstitialAd.isTimeout) {
                    interstitialAd.log("load, onAdLoadFailed, but current is timeout, return")
                } else {
                    val reporter = AppState.adLoader
                    if (reporter != null) {
                        reporter.reportLoadFailed(interstitialAd.adUnit, interstitialAd.scenesId, error.code, error.message)
                    }
                    listener?.onResult(error.message, false)
                    interstitialAd.isTimeout = false
                    interstitialAd.timeoutHandler.removeCallbacksAndMessages(null)
                }
            }
        }
    }

    override fun onAdLoaded(maxAd: MaxAd) {
        when (adType) {
            0 -> {
                val openAd = ad as MaxShortAppOpenAd
                openAd.log("load, onAdLoaded")
                if (openAd.isTimeout) {
                    openAd.log("load, onAdLoaded, but current is timeout, return")
                } else {
                    // Revenue is stored on the ad before any listener runs, so onLoaded already
                    // sees it.
                    val adInfo = AdInfoParser.parse(maxAd)
                    openAd.revenue = adInfo.revenue
                    openAd.log("load, onAdLoaded, adInfo = $adInfo")
                    val reporter = AppState.adLoader
                    if (reporter != null) {
                        val adUnit = openAd.adUnit
                        val scenesId = openAd.scenesId
                        System.currentTimeMillis()
                        reporter.reportLoaded(adUnit, scenesId, adInfo)
                    }
                    // onLoaded is always followed by onResult with success true, so a listener
                    // gets the ad before the status.
                    listener?.onLoaded(openAd)
                    listener?.onResult("", true)
                    openAd.isTimeout = false
                    openAd.timeoutHandler.removeCallbacksAndMessages(null)
                }
            }
            else -> {
                val interstitialAd = ad as MaxShortInterstitialAd
                interstitialAd.log("load, onAdLoaded")
                if (interstitialAd.isTimeout) {
                    interstitialAd.log("load, onAdLoaded, but current is timeout, return")
                } else {
                    val adInfo = AdInfoParser.parse(maxAd)
                    interstitialAd.revenue = adInfo.revenue
                    interstitialAd.log("load, onAdLoaded, adInfo = $adInfo")
                    val reporter = AppState.adLoader
                    if (reporter != null) {
                        val adUnit = interstitialAd.adUnit
                        val scenesId = interstitialAd.scenesId
                        System.currentTimeMillis()
                        reporter.reportLoaded(adUnit, scenesId, adInfo)
                    }
                    listener?.onLoaded(interstitialAd)
                    listener?.onResult("", true)
                    interstitialAd.isTimeout = false
                    interstitialAd.timeoutHandler.removeCallbacksAndMessages(null)
                }
            }
        }
    }


}
