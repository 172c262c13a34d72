/*
 * Defers an ad load callback: kind 28 hands the ad and callback to the app-open ad's static
 * runLoadCallback, and any other kind to the interstitial ad's, so mismatched argument types fail
 * their casts when run.
 */
package app.dispatch

import ad.scene.AdLoadCallback
import android.content.Context
import android.view.WindowInsets
import android.widget.RelativeLayout
import com.shortlive.ads.max.MaxShortAppOpenAd
import com.shortlive.ads.max.MaxShortInterstitialAd

class CallbackRunnable(
    val kind: Int,
    val first: Any?,
    val second: Any?,
) : Runnable {
    override fun run() {
        when (kind) {
            28 -> MaxShortAppOpenAd.runLoadCallback(first as MaxShortAppOpenAd, second as AdLoadCallback)
            else -> MaxShortInterstitialAd.runLoadCallback(first as MaxShortInterstitialAd, second as AdLoadCallback)
        }
    }
}
