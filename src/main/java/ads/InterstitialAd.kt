/*
 * Declares the interstitial show contract: a host Activity, an optional data map and delay config,
 * and a required display callback.
 */
package ads

import ad.scene.AdDelayConfig
import ad.scene.AdUnit
import ad.scene.FullscreenCallback
import android.app.Activity

abstract class InterstitialAd(adUnit: AdUnit) : FullscreenAd(adUnit) {
    abstract fun show(activity: Activity,
                      dataMap: HashMap<String, Any>? = null,
                      delayConfig: AdDelayConfig? = null,
                      callback: FullscreenCallback)
}
