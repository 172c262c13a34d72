/*
 * Extends AdLoader with entry points for native ads and the splash app-open ad, and listens for
 * AppsFlyer conversion data. logAdWithExtras and logAd forward their arguments to reportShown and
 * reportRevenue, and showAd forwards to AdShower.showAppOpenAd. Of the four conversion callbacks,
 * only a successful conversion does anything.
 */
package app.cache

import ad.parser.MaxAdInfo
import ad.scene.AdUnit
import ads.reward.AdShower
import android.app.Activity
import app.ads.loader.AdLoader
import app.prefs.TokenPrefs
import com.appsflyer.AppsFlyerConversionListener

/**
 * The app's ad reporter (set as AppState.adLoader). It also reports native ads shown outside the
 * pools, shows the splash app-open ad, and is AppsFlyer's conversion listener: the install's
 * af_status is stored as the media source, lower-cased ("organic", "non-organic").
 */
class AdEventReporter : AdLoader(), AppsFlyerConversionListener {

    override fun onConversionDataSuccess(conversionData: MutableMap<String, Any>?) {
        // A null map or a missing af_status leaves the stored media source as it was; any other
        // value is stored as its lower-cased toString.
        conversionData?.get("af_status")?.let { TokenPrefs.setMediaSource(it.toString().lowercase()) }
    }

    /**
     * Conversion failures are ignored, so any media source stored earlier stays.
     */
    override fun onConversionDataFail(error: String?) {}

    override fun onAppOpenAttribution(attributionData: MutableMap<String, String>?) {}

    override fun onAttributionFailure(error: String?) {}

    /** A native ad's impression, with whether it was cached and its extras. */
    fun logAdWithExtras(adUnit: AdUnit, needAdCache: Boolean, extras: HashMap<String, Any>?, placement: String, adInfo: MaxAdInfo) {
        reportShown(adUnit, needAdCache, extras, placement, adInfo)
    }

    /** A native ad's revenue. */
    fun logAd(adUnit: AdUnit, placement: String, adInfo: MaxAdInfo) {
        reportRevenue(adUnit, placement, adInfo)
    }

    companion object {
        /** Shows the splash app-open ad for [enterType]; [onClose] after it, [onFail] when there is none. */
        @JvmStatic
        fun showAd(activity: Activity, enterType: String, onShow: (() -> Any?)?, onClose: (() -> Unit)?, onFail: (() -> Unit)?) {
            // JvmStatic lets Java callers use AdEventReporter.showAd directly; all four callbacks
            // pass straight through unchanged.
            AdShower.showAppOpenAd(activity, enterType, onShow, onClose, onFail)
        }
    }
}
