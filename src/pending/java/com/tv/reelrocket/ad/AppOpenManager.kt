/*
 * Loads an AppLovin MAX app-open ad and shows it whenever the process returns to the foreground,
 * unless the splash screen is current or a configured cooldown since the last closed ad has not
 * passed. Construction registers with the process lifecycle, sets this object as the ad's listener
 * and revenue listener, and starts the first load. The isLoading flag keeps loads from overlapping
 * and is cleared when a load succeeds or fails. Load failures retry with exponential backoff, and
 * a hide or display failure starts a new load. Callbacks are reported to analytics and passed on
 * to the optional listener.
 */
package com.tv.reelrocket.ad

import analytics.AdAnalytics
import android.content.Context
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner
import adsupport.AdRevenueReporter
import adsupport.AdScene
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdListener
import com.applovin.mediation.MaxAdRevenueListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.ads.MaxAppOpenAd
import com.tv.reelrocket.ui.splash.SplashActivity
import events.EventTracker
import listeners.AppOpenListener
import settings.SettingsStore
import tracking.ActivityTracker
import java.util.concurrent.TimeUnit
import kotlin.math.min
import kotlin.math.pow

class AppOpenManager(private val context: Context) : LifecycleObserver,
    MaxAdListener, MaxAdRevenueListener {

    private val analytics = AdAnalytics()
    private val sceneId = "app_open"

    var listener: AppOpenListener? = null
    private var appOpenAd: MaxAppOpenAd? = null
    private var isLoading = false
    private var retryAttempt = 0
    /**
     * Stays zero until an ad is hidden, so the first foreground after launch always clears the
     * cooldown.
     */
    private var lastHiddenTime = 0L
    init {
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
        appOpenAd = MaxAppOpenAd("YOUR_APPLOVIN_AD_UNIT_ID", context)
        appOpenAd?.setListener(this)
        appOpenAd?.setRevenueListener(this)
        loadAd()
    }

    private fun loadAd() {
        if (isLoading) return
        isLoading = true
        analytics.trackLoadStart(
            AdScene.Splash,
            "YOUR_APPLOVIN_AD_UNIT_ID",
            sceneId
        )
        appOpenAd?.loadAd()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStart() {
        if (ActivityTracker.currentActivity is SplashActivity) {
            return
        }

        EventTracker.log(AdScene.Splash, sceneId, "should_show")


        val interval = System.currentTimeMillis() - lastHiddenTime
        // Creates the prefs store here if it is not set yet, so the read below has one.
        if (SettingsStore.prefs == null) {
            SettingsStore.prefs = SettingsStore.create()
        }
        // The cooldown is stored in seconds (default 60) and converted to ms; an ad hidden 30 s
        // ago gives 30000 < 60000, so nothing shows.
        if (interval < SettingsStore.prefs!!.getInt("sp_app_open_interval", 60) * 1000) {
            EventTracker.log(AdScene.Splash, sceneId, "not_show_same_scene")
            return
        }

        appOpenAd?.let {
            if (it.isReady) {
                EventTracker.log(AdScene.Splash, sceneId, "show")
                it.showAd()
            } else {
                EventTracker.log(AdScene.Splash, sceneId, "not_show_not_ready")
                // Not ready, so request a load for a later foreground; loadAd ignores this if a
                // load is already running.
                loadAd()
            }
        }
    }

    /**
     * AppLovin MaxAdListener
     */
    override fun onAdLoaded(ad: MaxAd) {
        isLoading = false
        analytics.trackLoaded(
            ad,
            AdScene.Splash,
            sceneId
        )
    }

    override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
        listener?.onAdLoadFailed(adUnitId, error)
        isLoading = false

        analytics.trackLoadFailed(
            adUnitId,
            AdScene.Splash,
            error.code,
            error.message,
            sceneId
        )

        retryAttempt++
        val delayMillisec = TimeUnit.SECONDS.toMillis(2.0.pow(min(6, retryAttempt)).toLong())
        Handler(Looper.getMainLooper()).postDelayed({ loadAd() }, delayMillisec)
    }

    override fun onAdClicked(ad: MaxAd) {
        analytics.trackClick(
            ad,
            AdScene.Splash,
            sceneId
        )
    }

    override fun onAdDisplayed(ad: MaxAd) {
        analytics.trackDisplayed(
            ad,
            AdScene.Splash,
            sceneId
        )
        listener?.onAdDisplayed(ad)
    }

    override fun onAdHidden(ad: MaxAd) {
        // Records the close time for the cooldown check, then preloads the next ad before
        // notifying the listener.
        lastHiddenTime = System.currentTimeMillis()
        loadAd()
        listener?.onAdHidden(ad)
    }

    override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {
        analytics.trackLoadFailed(
            "YOUR_APPLOVIN_AD_UNIT_ID",
            AdScene.Splash,
            error.code,
            error.message,
            sceneId
        )
        loadAd()
        listener?.onAdDisplayFailed(ad, error)
    }

    override fun onAdRevenuePaid(ad: MaxAd) {
        analytics.trackRevenue(ad, AdScene.Splash, sceneId)
        // 上报 AdRevenue
        AdRevenueReporter.report(ad)
    }
}
