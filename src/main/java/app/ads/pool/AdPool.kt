/*
 * Keeps a pool of loaded ads for one placement, ordered by revenue, and tops it up when asked.
 * load prunes dead ads, adds the caller's callback to waiting, and starts one BaseAd for each
 * missing slot, cycling through the units by descending priority. Each load's callback puts the ad
 * into ads at its revenue position and then releases every waiting callback at once. If nothing is
 * loading and nothing is ready, waiting callbacks get a failure instead. Callers take ads with
 * getCachedAd, which removes them, or takeForShow, which keeps them at the head. preload posts its
 * delayed load to the main looper, and destroy cancels it and drops everything.
 */
package app.ads.pool

import ad.scene.AdFormat
import ad.scene.AdLoadCallback
import ad.scene.AdUnit
import ads.BaseAd
import ads.reward.AdShower
import android.os.Handler
import android.os.Looper
import app.lifecycle.AppState
import com.shortlive.ads.max.MaxShortAppOpenAd
import com.shortlive.ads.max.MaxShortInterstitialAd
import com.shortlive.ads.max.MaxShortNativeAd
import com.shortlive.ads.max.MaxShortRewardAd
import java.util.LinkedList

/**
 * The ads of one placement (reward_ad, int_ad, native_ad, splash_start_ad, splash_session_ad):
 * keeps up to [count] loaded ads of its [units], best revenue first. A full-screen ad being shown
 * stays at the head of [ads] until it is destroyed.
 */
class AdPool(val name: String, val format: AdFormat, val count: Int, val units: List<AdUnit>) {
    /**
     * Loaded ads, from highest to lowest revenue, except that a showing ad is moved to the head;
     * the insertion in start keeps this order.
     */
    val ads = LinkedList<BaseAd>()
    /**
     * Ads whose load is under way. load counts them as filled slots, so repeated calls start no
     * more than count loads.
     */
    private val loading = ArrayList<BaseAd>()
    /**
     * Callbacks waiting for the next ready ad or the final failure. Each is called at most once,
     * because both notify methods clear this list before calling.
     */
    private val waiting = ArrayList<AdLoadCallback>()
    private val handler = Handler(Looper.getMainLooper())

    /**
     * A showing ad is excluded, so a pool whose only ad is on screen reports false.
     */
    fun hasReadyAd(): Boolean = ads.any { it.isReady() && !it.isShowing }

    /** The best ready ad, left in the pool. */
    fun readyAd(): BaseAd? = ads.firstOrNull { it.isReady() && !it.isShowing }

    /** Takes the best ready ad out of the pool for [scene]; a native ad is then shown in a view. */
    fun getCachedAd(scene: String): BaseAd? {
        // With no ad both ready and not showing, this returns null and leaves the pool unchanged.
        val ad = readyAd() ?: return null
        ads.remove(ad)
        ad.scenesId = scene
        return ad
    }

    /** Moves [ad] to the head for a full-screen show in [scene]; it leaves when it is destroyed. */
    fun takeForShow(ad: BaseAd, scene: String): BaseAd {
        // Remove, then addFirst, so the ad is never listed twice, even when it is already in the
        // pool.
        ads.remove(ad)
        ads.addFirst(ad)
        ad.scenesId = scene
        return ad
    }

    /** The revenue of the [adCount] best ready ads: what showing that many would earn. */
    fun sumReadyRevenue(adCount: Int): Double =
        ads.filter { it.isReady() && !it.isShowing }.take(adCount).sumOf { it.revenue() }

    /**
     * Loads ads until [count] are ready or loading, each with [timeout] ms. [callback] hears once:
     * success as soon as an ad is ready (at once if one already is), failure when every load
     * under way has failed.
     */
    fun load(scene: String, timeout: Long, callback: AdLoadCallback?) {
        // Prune first, so expired or shown ads neither count as ready nor hold a slot.
        prune()
        if (callback != null) {
            // The callback waits even when loads from an earlier call are still under way; the
            // next result from any of them releases it.
            waiting.add(callback)
        }
        // Higher-priority units come first, and units with equal priority keep their list order
        // because sortedByDescending is stable.
        val sorted = units.sortedByDescending { it.priority }
        // Example: count 3, with one ready ad and one loading, gives 3 - 1 - 1 = 1 new load; zero
        // or a negative result starts nothing.
        var missing = count - ads.count { it.isReady() && !it.isShowing } - loading.size
        var index = 0
        // Units are reused round-robin. With count 3 and two units of priority 5 and 2, the loads
        // go to 5, 2, 5. An empty units list starts nothing.
        while (missing > 0 && sorted.isNotEmpty()) {
            start(sorted[index % sorted.size], scene, timeout)
            index++
            missing--
        }
        // Answers waiting callbacks at once when an ad is already ready, without waiting for the
        // loads just started.
        val ready = readyAd()
        if (ready != null) {
            notifyLoaded(ready)
        } else if (loading.isEmpty()) {
            // With nothing ready and nothing loading, as with an empty units list, callbacks fail
            // now instead of never hearing back.
            notifyFailed("no ad unit for $name")
        }
    }

    /** Loads for [scene] after [delay] ms when [post] is set, else at once. */
    fun preload(delay: Long, post: Boolean, scene: String) {
        if (post) {
            // The posted load runs on the main looper, and destroy removes it if it has not run
            // yet. It passes no callback, so it only fills the pool.
            handler.postDelayed({ load(scene, AdShower.rewardDisplayId, null) }, delay)
        } else {
            load(scene, AdShower.rewardDisplayId, null)
        }
    }

    /**
     * Cancels posted preloads, destroys every loaded and loading ad, and drops waiting callbacks
     * without calling them.
     */
    fun destroy() {
        handler.removeCallbacksAndMessages(null)
        (ads + loading).forEach { it.destroy() }
        ads.clear()
        loading.clear()
        waiting.clear()
    }

    /** Drops ads that were shown, destroyed or have expired. */
    private fun prune() {
        // A showing ad is kept even when it is not ready, so the head slot set by takeForShow
        // survives while the ad is on screen.
        ads.removeAll { !it.isReady() && !it.isShowing }
    }

    private fun start(unit: AdUnit, scene: String, timeout: Long) {
        // The pool's format picks the ad type; every format other than reward, interstitial and
        // app open gets a native ad.
        val ad: BaseAd = when (format) {
            AdFormat.REWARD -> MaxShortRewardAd(unit)
            AdFormat.INTERSTITIAL -> MaxShortInterstitialAd(unit)
            AdFormat.APP_OPEN -> MaxShortAppOpenAd(unit)
            else -> MaxShortNativeAd(unit)
        }
        ad.placement = name
        ad.scenesId = scene
        // The ad is added to loading before load is called, so a result that arrives at once still
        // finds it to remove.
        loading.add(ad)
        // The request is reported only when the app has an ad loader set.
        AppState.adLoader?.reportRequest(unit, scene)
        ad.load(object : AdLoadCallback {
            override fun onLoaded(ad: BaseAd) {
                loading.remove(ad)
                // Best revenue first, behind any ad that is showing.
                val at = ads.indexOfFirst { !it.isShowing && it.revenue() < ad.revenue() }
                // Example: with revenues 0.5 and 0.2 in the pool, a new 0.3 ad gets index 1,
                // giving 0.5, 0.3, 0.2. An ad worth no more than every other ad is appended, and
                // equal revenue goes behind.
                if (at < 0) ads.add(ad) else ads.add(at, ad)
            }

            override fun onResult(msg: String, success: Boolean) {
                if (success) {
                    // Success releases every waiting callback with this ad, whichever load
                    // finished first; later successes find the list empty unless new callers have
                    // joined.
                    notifyLoaded(ad)
                    return
                }
                loading.remove(ad)
                // A failed ad leaves loading and is destroyed, so it never reaches ads.
                ad.destroy()
                // Failure is reported only when the last outstanding load fails and no ad is
                // ready, so one failing unit does not fail callers while others may still succeed.
                if (loading.isEmpty() && readyAd() == null) {
                    notifyFailed(msg)
                }
            }
        }, timeout)
    }

    private fun notifyLoaded(ad: BaseAd) {
        // Copy, then clear, so a callback that calls load again is queued for the next result
        // instead of being called twice here.
        val callbacks = ArrayList(waiting)
        waiting.clear()
        callbacks.forEach {
            it.onLoaded(ad)
            // Each callback hears onLoaded, then onResult with an empty message and true.
            it.onResult("", true)
        }
    }

    private fun notifyFailed(msg: String) {
        val callbacks = ArrayList(waiting)
        waiting.clear()
        callbacks.forEach { it.onResult(msg, false) }
    }

    override fun toString(): String = "AdPool(name=$name, ads=${ads.size}, loading=${loading.size})"
}
