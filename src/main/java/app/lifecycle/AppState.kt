/*
 * Process-wide singleton shared by the ad and lifecycle code: app context, ad loader, named ad
 * pools and the last resumed activity. Its callbacks are kind 0, which only fill activityRef, and
 * getAd is a plain map lookup returning null for unknown names.
 */
package app.lifecycle

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import app.ads.loader.AdLoader
import app.ads.pool.AdPool
import app.core.SwitchTaskRunnable
import java.lang.ref.SoftReference

object AppState {
    lateinit var appContext: Context
    var adLoader: AdLoader? = null

    // Last resumed activity, held softly so it is not leaked.
    var activityRef: SoftReference<Activity>? = null

    // Ad pools by name.
    val preloadedAds = HashMap<String, AdPool>()

    var preloadTag: String = "preload"
    /**
     * 450000 ms is 7.5 minutes.
     */
    var adTimeoutMillis: Long = 450000L
    val lifecycleCallbacks = ActivityLifecycleTracker(0)
    val cleanupTask = SwitchTaskRunnable(19)
    val mainHandler = Handler(Looper.getMainLooper())

    /**
     * 获取预加载的广告
     */
    fun getAd(name: String): AdPool? {
        return preloadedAds[name]
    }
}
