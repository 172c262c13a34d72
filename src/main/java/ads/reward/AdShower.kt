/*
 * Chooses and shows ads by scene. initAdPlacements builds one AdPool per pool name in
 * AppState.preloadedAds and preloads them; no show can find an ad before it has run. Each show
 * method asks those pools for a ready ad, usually the one with the highest revenue(), and claims
 * it with takeForShow. It then passes the ad to showFullscreen, which stamps the scene and
 * lastShowTime and dispatches on the ad's class. When nothing is ready, a method either reports
 * the scene as not shown and runs the caller's fallback, or starts a timed load through awaitAd or
 * requestRewardAd.
 */
package ads.reward

import ad.scene.AdFormat
import ad.scene.AdScenes
import ad.scene.AdUnit
import ad.scene.BannerCallback
import ad.scene.FullscreenCallback
import ads.AdPlacement
import ads.AdRegistry
import ads.BannerAd
import ads.BaseAd
import ads.FullscreenAd
import ads.InterstitialAd
import ads.RewardAd
import adtype.AdType
import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.view.ViewGroup
import app.ads.AdFeedbackAction
import app.ads.pool.AdPool
import app.lifecycle.AppState
import app.prefs.AdIdPrefs
import app.prefs.AdPrefs
import com.shortlive.ads.max.MaxShortAppOpenAd
import com.tv.reelrocket.R
import com.tv.reelrocket.data.model.AdIdConfig
import com.tv.reelrocket.data.model.AdIdPriorityConfig
import kotlin.jvm.internal.Ref
import reward.AdLoadingDialog
import tracking.reportNotShown

/**
 * Where the app asks for an ad by scene. Full-screen ads come from the reward_ad, int_ad and
 * splash pools in AppState, native ads from native_ad; a scene with no ready ad is reported as not
 * shown. The pools are built by [initAdPlacements].
 */
object AdShower {
    /**
     * These strings are both the keys of AppState.preloadedAds and the pool names given to AdPool.
     * The two splash pools both hold app-open ads.
     */
    const val REWARD = "reward_ad"
    const val INTERSTITIAL = "int_ad"
    const val NATIVE = "native_ad"
    const val SPLASH_START = "splash_start_ad"
    const val SPLASH_SESSION = "splash_session_ad"

    /**
     * Returns the singleton itself; it holds no separate state.
     */
    val instance: AdShower get() = this

    /** The load timeout, in ms, of pool loads the callers start. */
    var rewardDisplayId = 50 * 1000L

    /** How long a scene waits, in ms, for a reward ad it asked for. */
    var rewardLoadingTime = 30000L

    /** When the last full-screen ad was shown. */
    var lastShowTime = 0L

    /**
     * Main-looper handler for awaitAd's timeout runnables, so a timeout runs on the UI thread and
     * can be cancelled with removeCallbacks.
     */
    private val handler = Handler(Looper.getMainLooper())

    /** (Re)builds the pools from the stored ad id config (or the default one) and preloads them. */
    fun initAdPlacements() {
        // Falling back to AdIdConfig.default means the pools are built even before any config has
        // been saved.
        val config = AdIdPrefs.getAdIdConfig() ?: AdIdConfig.default
        // The interstitial pool's count is read from AdPrefs here, at build time, so a changed
        // setting takes effect only on the next initAdPlacements.
        val scenes = listOf(
            AdScenes(REWARD, AdFormat.REWARD, 1, units("reward", config.maxRewardIdList)),
            AdScenes(INTERSTITIAL, AdFormat.INTERSTITIAL, AdPrefs.getInterstitialShowCount(), units("interstitial", config.maxInterstitialIdList)),
            AdScenes(SPLASH_START, AdFormat.APP_OPEN, 1, units("open", config.maxOpenIdList)),
            AdScenes(SPLASH_SESSION, AdFormat.APP_OPEN, 1, units("open_session", config.maxOpenSessionIdList)),
            AdScenes(NATIVE, AdFormat.NATIVE, 4, units("native", config.maxNativeIdList)),
        )
        for (scene in scenes) {
            // A rebuild removes the previous pool from the map and calls its destroy, rather than
            // just overwriting the entry.
            AppState.preloadedAds.remove(scene.name)?.destroy()
            AppState.preloadedAds[scene.name] = AdPool(scene.name, scene.channel, scene.count, scene.units)
            scene.initialized = true
        }
        // The default native layout and its view ids become AdRegistry.fallbackAd, a placement of
        // the kind NativeAdViewFactory turns into a MAX view.
        AdRegistry.fallbackAd = AdPlacement(
            R.layout.layout_default_native_max, R.id.view_id_title, R.id.view_id_content,
            R.id.view_id_advertise, R.id.view_id_icon, R.id.view_id_media, R.id.view_id_options,
            R.id.view_id_action
        )
        // Preloading starts only once every pool is in place. It runs over all of preloadedAds,
        // including any pool not built by this method.
        for (pool in AppState.preloadedAds.values) {
            pool.preload(0L, false, AppState.preloadTag)
        }
    }

    /**
     * A null id list gives an empty unit list. Otherwise every entry becomes an AdUnit with the
     * given name plus its own priority and id; for example, two reward ids give two units both
     * named reward.
     */
    private fun units(name: String, ids: List<AdIdPriorityConfig>?): ArrayList<AdUnit> =
        ArrayList(ids.orEmpty().map { AdUnit(name, it.priority, it.id) })

    /**
     * Shows the best-paying ready full-screen ad for [scene]: an app-open ad for switch_app, an
     * interstitial or reward ad otherwise. With no ad ready it waits up to [rewardLoadingTime] for
     * one when the caller listens for the outcome: [onFailed] if none loads, [onTimeout] if the
     * wait runs out.
     */
    fun show(
        activity: Activity,
        scene: String,
        onShow: (() -> Unit)? = null,
        onClosed: (() -> Unit)? = null,
        onFailed: (() -> Unit)? = null,
        onTimeout: (() -> Unit)? = null,
    ) {
        // switch_app draws from the app-open pools, and any other scene from interstitial then
        // reward. The first pool of each pair is the one awaitAd loads and the AdType reported
        // when nothing is ready.
        val pools = if (scene == "switch_app") listOf(SPLASH_SESSION, SPLASH_START) else listOf(INTERSTITIAL, REWARD)
        val callback = AdCallbacks(null, onFailed, null, onClosed, onShow)
        // bestAd has already taken the ad from its pool for this scene.
        val ad = bestAd(pools, scene)
        if (ad != null) {
            showFullscreen(activity, scene, ad, callback, null)
        } else if (onFailed == null && onTimeout == null) {
            reportNotShown(typeOf(pools.first()), scene, "not_show_not_ready")
        } else {
            // Only the first pool is awaited: INTERSTITIAL for most scenes, SPLASH_SESSION for
            // switch_app.
            awaitAd(activity, scene, pools.first(), callback, null, onFailed, onTimeout)
        }
    }

    /** Shows the splash app-open ad of [scene]; with none ready [onFail] runs. */
    fun showAppOpenAd(activity: Activity, scene: String, onShow: (() -> Any?)?, onClose: (() -> Unit)?, onFail: (() -> Unit)?) {
        // On equal revenue the session ad wins, because bestAd keeps the first maximum.
        val ad = bestAd(listOf(SPLASH_SESSION, SPLASH_START), scene)
        if (ad == null) {
            reportNotShown(AdType.Splash, scene, "not_show_not_ready")
            onFail?.invoke()
            return
        }
        // onFail also serves as the show-failure handler, and the wrapping lambda drops onShow's
        // return value.
        showFullscreen(activity, scene, ad, AdCallbacks(null, onFail, null, onClose, { onShow?.invoke() }), null)
    }

    /**
     * Shows a reward ad for [scene]. With none ready a loading popup waits for one, which the user
     * may close; [onLoadingFailed] runs when no ad can be shown after loading.
     */
    fun showRewardAd(
        activity: Activity,
        scene: String,
        onAdClose: (() -> Unit)? = null,
        onLoadingFailed: (() -> Unit)? = null,
        onAdEarnedReward: (() -> Unit)? = null,
        onAdShow: (() -> Unit)? = null,
    ) {
        val pool = AppState.getAd(REWARD)
        // Only a RewardAd qualifies here; if the reward pool's ready ad is of another class, the
        // loading-popup path is taken.
        val ad = pool?.readyAd() as? RewardAd
        if (ad != null) {
            // onAdEarnedReward becomes the RewardCallbackImpl's onRewarded inside showFullscreen.
            showFullscreen(activity, scene, pool.takeForShow(ad, scene) as FullscreenAd, AdCallbacks(null, null, null, onAdClose, onAdShow), onAdEarnedReward)
            return
        }
        // One BooleanRef goes to both the popup's closer and the load handler, so the two share a
        // single flag.
        val closed = Ref.BooleanRef()
        val dialog = AdLoadingDialog(activity, LoadingPopupCloser(scene, closed, 0))
        dialog.show()
        // The handler receives requestRewardAd's boolean, which is false at once when no reward
        // pool exists.
        requestRewardAd(scene, ShowRewardHandler(closed, dialog, activity, scene, onAdEarnedReward, onAdClose, onLoadingFailed, 0))
    }

    /**
     * Compares what the ready interstitial and reward ads pay and shows the best. [rewardUnlock]
     * runs when it closes (a reward ad only once its reward is earned); [adCallback] runs when no
     * ad is ready, [onFailure] when the show fails.
     */
    fun showRevenueComparedAd(
        activity: Activity,
        scene: String,
        preShow: (() -> Unit)? = null,
        adCallback: (() -> Any?)? = null,
        onFailure: (() -> Any?)? = null,
        rewardUnlock: (() -> Unit)? = null,
    ) {
        val ad = bestAd(listOf(INTERSTITIAL, REWARD), scene)
        if (ad == null) {
            reportNotShown(AdType.RewardedVideo, scene, "not_show_not_ready")
            adCallback?.invoke()
            return
        }
        // preShow runs only when an ad was found, just before it is shown.
        preShow?.invoke()
        showForReward(activity, scene, ad, null, { onFailure?.invoke() }, rewardUnlock)
    }

    /** The retain popup's ad: the best-paying ready interstitial or reward ad, as showRevenueComparedAd. */
    fun showRewardInterstitialAd(
        activity: Activity,
        scene: String,
        onShow: (() -> Unit)?,
        onNotReady: (() -> Any?)?,
        onClose: (() -> Any?)?,
        onReward: (() -> Unit)?,
    ) {
        val ad = bestAd(listOf(INTERSTITIAL, REWARD), scene)
        if (ad == null) {
            reportNotShown(AdType.RewardedVideo, scene, "not_show_not_ready")
            onNotReady?.invoke()
            return
        }
        // onReward and onClose both go through showForReward's onGranted. A reward ad closed
        // before its reward is earned therefore runs neither, while an interstitial runs both on
        // close.
        showForReward(activity, scene, ad, { onShow?.invoke() }, null) {
            onReward?.invoke()
            onClose?.invoke()
        }
    }

    /** The timed reward: a reward ad whose reward runs [callback]; [onNotReady] when none is ready. */
    fun showRewarded(activity: Activity, scene: String, callback: (() -> Any?)?, onNotReady: (() -> Any?)?) {
        val pool = AppState.getAd(REWARD)
        // Unlike the popup and awaiting paths, this method never loads: if there is no ready
        // RewardAd, only onNotReady runs.
        val ad = pool?.readyAd() as? RewardAd
        if (ad == null) {
            reportNotShown(AdType.RewardedVideo, scene, "not_show_not_ready")
            onNotReady?.invoke()
            return
        }
        // The caller's callback is the reward action rather than a close handler, and every
        // AdCallbacks slot is null.
        showFullscreen(activity, scene, pool.takeForShow(ad, scene) as FullscreenAd, AdCallbacks(null, null, null, null, null)) { callback?.invoke() }
    }

    /** The best-paying ready ad, its events to [listener]; [callback] runs when it has earned its reward. */
    fun showBestAd(activity: Activity, scene: String, listener: FullscreenCallback, callback: (() -> Any?)?) {
        val ad = bestAd(listOf(INTERSTITIAL, REWARD), scene)
        if (ad == null) {
            reportNotShown(AdType.RewardedVideo, scene, "not_show_not_ready")
            listener.onError("not_show_not_ready")
            return
        }
        // On close, callback runs at once for a non-reward ad. For a reward ad it runs only if the
        // reward callback has already set rewarded.
        val rewarded = Ref.BooleanRef()
        // A show failure reaches the listener as onError with a fixed message, not through
        // onShowFailed.
        showFullscreen(activity, scene, ad, AdCallbacks(null, { listener.onError("show failed") }, null, {
            listener.onClosed()
            if (ad !is RewardAd || rewarded.element) callback?.invoke()
        }, { listener.onShown() })) {
            rewarded.element = true
        }
    }

    /** The new-user reward: the best-paying ready ad; [onSuccess] after it, [onFailure] when none is ready. */
    fun showHighestRevenueAd(activity: Activity, scene: String, onSuccess: (() -> Unit)?, onFailure: (() -> Unit)?) {
        val ad = bestAd(listOf(INTERSTITIAL, REWARD), scene)
        if (ad == null) {
            reportNotShown(AdType.RewardedVideo, scene, "not_show_not_ready")
            onFailure?.invoke()
            return
        }
        // onFailure covers both cases: nothing ready and a failed show.
        showForReward(activity, scene, ad, null, onFailure, onSuccess)
    }

    /**
     * Shows the ready reward or interstitial ad whose ad unit has the highest priority (the better
     * paying one on a tie). [onNotReady] runs when there is none or no activity; [onReward] when a
     * reward ad's reward is earned, [onClose] when the ad closes.
     */
    fun showHighestPriorityAd(
        activity: Activity?,
        scene: String,
        onShow: (() -> Unit)?,
        onFailed: (() -> Unit)?,
        onNotReady: () -> Any?,
        onReward: (() -> Unit)?,
        onClose: (() -> Unit)?,
    ) {
        // Each ready ad is paired with its pool, so the chosen ad is taken from the pool it came
        // from. REWARD is listed first.
        val candidates = listOf(REWARD, INTERSTITIAL).mapNotNull { name -> AppState.getAd(name)?.let { pool -> pool.readyAd()?.let { pool to it } } }
        // Priority is compared first and revenue second. For example, a reward ad with priority 3
        // paying 0.01 beats an interstitial with priority 2 paying 0.05; at equal priority the
        // higher revenue wins, and a full tie keeps REWARD.
        val best = candidates.maxWithOrNull(compareBy({ it.second.priority }, { it.second.revenue() }))
        if (activity == null || best == null) {
            reportNotShown(AdType.RewardedVideo, scene, "not_show_not_ready")
            onNotReady()
            return
        }
        // The ad is taken only after the null checks, so a missing activity leaves the chosen ad
        // in its pool.
        val ad = best.first.takeForShow(best.second, scene) as FullscreenAd
        showFullscreen(activity, scene, ad, AdCallbacks(null, onFailed, null, onClose, onShow), onReward)
    }

    /**
     * Always a reward ad: shown at once when ready, else [onPending] runs while one loads. [onEmpty]
     * runs when none can be had.
     */
    fun showRewardedVideoAlways(
        activity: Activity,
        scene: String,
        onShow: (() -> Unit)?,
        onEmpty: (() -> Unit)?,
        onPending: (() -> Unit)?,
        onClose: (() -> Unit)?,
    ) {
        // onEmpty is the show-failure handler here, and below it is also the load-failure and
        // timeout handler.
        val callback = AdCallbacks(null, onEmpty, null, onClose, onShow)
        val pool = AppState.getAd(REWARD)
        val ad = pool?.readyAd() as? RewardAd
        if (ad != null) {
            showFullscreen(activity, scene, pool.takeForShow(ad, scene) as FullscreenAd, callback, null)
            return
        }
        // onPending runs synchronously before awaitAd starts the load, and no reward action is
        // hooked for this show.
        onPending?.invoke()
        awaitAd(activity, scene, REWARD, callback, null, onEmpty, onEmpty)
    }

    /** Loads the reward pool for [scene]; [callback] hears whether an ad is ready within [rewardLoadingTime]. */
    fun requestRewardAd(scene: String, callback: (Boolean) -> Unit) {
        val pool = AppState.getAd(REWARD)
        // Without a reward pool the caller hears false at once on its own thread, and no load
        // starts.
        if (pool == null) {
            callback(false)
            return
        }
        // Unlike awaitAd, no handler timer is posted here; the timeout is left to the pool's load.
        pool.load(scene, rewardLoadingTime, RewardCallback(1, callback))
    }

    /** Shows a ready interstitial; [onFinish] runs when it closes, or at once when none is shown. */
    fun showInterstitialAd(
        activity: Activity,
        scene: String,
        onShow: (() -> Unit)?,
        onClick: (() -> Unit)?,
        onFailed: (() -> Unit)?,
        onFinish: (() -> Unit)?,
    ) {
        val pool = AppState.getAd(INTERSTITIAL)
        // Only an InterstitialAd counts; a ready reward ad never stands in here.
        val ad = pool?.readyAd() as? InterstitialAd
        if (ad == null) {
            reportNotShown(AdType.Interstitial, scene, "not_show_not_ready")
            // onFinish runs at once when nothing is ready, so the caller's next step runs whether
            // or not an ad shows.
            onFinish?.invoke()
            return
        }
        // onFailed and onFinish go together into the failure slot through SequentialCallbacks, and
        // onFinish is also the close handler.
        val callback = AdCallbacks(null, SequentialCallbacks(onFailed, onFinish, 0), onClick, onFinish, onShow)
        showFullscreen(activity, scene, pool.takeForShow(ad, scene) as FullscreenAd, callback, null)
    }

    /**
     * Shows the interstitial at [position] of a chain of AdPrefs.getInterstitialShowCount(); each
     * close shows the next. [onSuccess] runs after the last, or when the chain is cut short after
     * its first ad ([onTimeout] first); with no first ad the user is told none is ready.
     */
    fun showInterstitialList(
        attempt: Int,
        position: Int,
        startTime: Long,
        activity: Activity?,
        scene: String,
        onSuccess: (() -> Unit)?,
        onFailure: (() -> Unit)?,
        onTimeout: (() -> Unit)?,
    ) {
        val pool = AppState.getAd(INTERSTITIAL)
        val ad = pool?.readyAd() as? InterstitialAd
        // A missing activity or ad at any position ends here. RewardReadyAction gets onTimeout,
        // the position and onSuccess, and runs immediately.
        if (activity == null || ad == null) {
            reportNotShown(AdType.Interstitial, scene, "not_show_not_ready")
            RewardReadyAction(onTimeout, position, onSuccess, null).invoke()
            return
        }
        // takeForShow's result is used only for this log line, which records the attempt, the
        // position and the time since startTime; for example, it reads "since 1200 ms" for a chain
        // started 1.2 s earlier. The ad shown below is the one readyAd returned.
        pool.takeForShow(ad, scene).log("show list, attempt = $attempt, position = $position, since ${System.currentTimeMillis() - startTime} ms")
        // On close, PositionCheckAction for this position runs first. RetryRewardAction runs next,
        // carrying all of this call's arguments so the chain can continue.
        val onClosed = SequentialCallbacks(
            PositionCheckAction(position, onSuccess, null, 1),
            RetryRewardAction(position, attempt, startTime, activity, scene, onSuccess, onFailure, onTimeout),
            0
        )
        // Only onFailure and the close chain are wired; there is no show handler.
        showFullscreen(activity, scene, ad, AdCallbacks(null, onFailure, null, onClosed, null), null)
    }

    /**
     * Shows an interstitial once the interstitial interval has passed since the last one; the show
     * time is saved, and [saveShowTimeHandler] saves the scene's own.
     */
    fun showInterstitialIfIntervalPassed(activity: Activity, scene: String, saveShowTimeHandler: (() -> Any?)? = null) {
        if (!intervalPassed("sp_ad_config_interstitialTimeInterval")) {
            reportNotShown(AdType.Interstitial, scene, "not_show_same_scene")
            return
        }
        // The shared show time is saved only from the show handler, not when nothing is shown.
        showInterstitialAd(activity, scene, {
            // saveInterAdShowTime() returns an action, and the trailing invoke() is what runs it.
            AdFeedbackAction.saveInterAdShowTime().invoke()
            saveShowTimeHandler?.invoke()
        }, null, null, null)
    }

    /**
     * The interstitial on closing a popup or page, once the popup-close interval has passed.
     * [onClose] runs when it closes, or at once when none is shown.
     */
    fun showWithPopClose(activity: Activity, scene: String, onShow: (() -> Any?)?, onClose: (() -> Unit)?) {
        // A call that comes too early still runs onClose, so the caller's continuation happens
        // either way.
        if (!intervalPassed("sp_video_config_popCloseInterstitialTimeInterval")) {
            reportNotShown(AdType.Interstitial, scene, "not_show_same_scene")
            onClose?.invoke()
            return
        }
        showInterstitialAd(activity, scene, {
            AdFeedbackAction.saveInterAdShowTime().invoke()
            onShow?.invoke()
        }, null, null, onClose)
    }

    /** Shows a ready native ad in [container]; its events go to [callback]. */
    fun showNativeAd(container: ViewGroup, scene: String, callback: BannerCallback?) {
        // Native ads come from getCachedAd for the scene rather than from readyAd and takeForShow,
        // and they must be a BannerAd.
        val ad = AppState.getAd(NATIVE)?.getCachedAd(scene) as? BannerAd
        if (ad == null) {
            reportNotShown(AdType.Native, scene, "not_show_not_ready")
            return
        }
        // The extras map is always empty, and the fallback object ignores every event.
        ad.show(container, hashMapOf(), scene, callback ?: object : BannerCallback {})
    }

    private fun intervalPassed(intervalKey: String): Boolean {
        // The interval is read from AdPrefs, but the last show time from AdIdPrefs. A missing key
        // reads as 0, so an unset interval or an absent show time lets the ad through. For
        // example, with an interval of 60000 and a last show 45000 ms ago, 45000 >= 60000 is false
        // and the ad is skipped.
        val interval = AdPrefs.prefs.getLong(intervalKey, 0L)
        return System.currentTimeMillis() - AdIdPrefs.prefs.getLong("app_inter_ad_show_time", 0L) >= interval
    }

    /**
     * Any name other than reward, interstitial or native, including both splash pools, maps to
     * Splash.
     */
    private fun typeOf(pool: String): AdType = when (pool) {
        REWARD -> AdType.RewardedVideo
        INTERSTITIAL -> AdType.Interstitial
        NATIVE -> AdType.Native
        else -> AdType.Splash
    }

    /** The best-paying ready ad of [pools], taken for a show in [scene]. */
    private fun bestAd(pools: List<String>, scene: String): FullscreenAd? {
        // Pools that are missing or have nothing ready drop out; if none remain, the result is
        // null and nothing is taken.
        val candidates = pools.mapNotNull { name -> AppState.getAd(name)?.let { pool -> pool.readyAd()?.let { pool to it } } }
        // maxByOrNull keeps the first of equal revenues, so the order of pools breaks ties.
        val best = candidates.maxByOrNull { it.second.revenue() } ?: return null
        return best.first.takeForShow(best.second, scene) as? FullscreenAd
    }

    /** Shows [ad]; for a reward ad [onGranted] waits for the reward, for any other the close is enough. */
    private fun showForReward(activity: Activity, scene: String, ad: FullscreenAd, onShow: (() -> Unit)?, onFailure: (() -> Unit)?, onGranted: (() -> Unit)?) {
        // For a reward ad, the close handler checks a flag set by the reward callback. A user who
        // closes before earning the reward gets onShow and the close, but no onGranted.
        if (ad is RewardAd) {
            val rewarded = Ref.BooleanRef()
            showFullscreen(activity, scene, ad, AdCallbacks(null, onFailure, null, { if (rewarded.element) onGranted?.invoke() }, onShow)) {
                rewarded.element = true
            }
        } else {
            // Interstitials have no reward step: onGranted is the close handler, and no reward
            // action is passed.
            showFullscreen(activity, scene, ad, AdCallbacks(null, onFailure, null, onGranted, onShow), null)
        }
    }

    private fun showFullscreen(activity: Activity, scene: String, ad: FullscreenAd, callback: FullscreenCallback, onReward: (() -> Unit)?) {
        // Every full-screen show ends here, so scenesId and lastShowTime are updated before the
        // show call, even for a show that then fails.
        ad.scenesId = scene
        lastShowTime = System.currentTimeMillis()
        // Only RewardAd, InterstitialAd and MaxShortAppOpenAd have a branch, and onReward reaches
        // only the reward ad, as a RewardCallbackImpl.
        when (ad) {
            is RewardAd -> ad.show(activity, true, callback, RewardCallbackImpl(onReward))
            is InterstitialAd -> ad.show(activity, null, null, callback)
            is MaxShortAppOpenAd -> ad.show(activity, callback)
        }
    }

    /**
     * Waits up to [rewardLoadingTime] for the pool [poolName] to load an ad for [scene], then shows
     * it. [onFailed] runs when loading fails, [onTimeout] when the wait runs out.
     */
    private fun awaitAd(activity: Activity, scene: String, poolName: String, callback: FullscreenCallback, onReward: (() -> Unit)?, onFailed: (() -> Unit)?, onTimeout: (() -> Unit)?) {
        val pool = AppState.getAd(poolName)
        if (pool == null) {
            reportNotShown(typeOf(poolName), scene, "not_show_not_ready")
            onFailed?.invoke()
            return
        }
        // done settles the race between the timer and the load result. Whichever runs first sets
        // it and the other does nothing, so exactly one of onTimeout, onFailed or the show
        // happens.
        val done = Ref.BooleanRef()
        val timer = Runnable {
            if (!done.element) {
                done.element = true
                reportNotShown(typeOf(poolName), scene, "not_show_time_out")
                onTimeout?.invoke()
            }
        }
        // The timer is posted before the load starts, so even a load that never answers ends in
        // onTimeout after rewardLoadingTime (30000 ms by default).
        handler.postDelayed(timer, rewardLoadingTime)
        pool.load(scene, rewardLoadingTime, RewardCallback(1) { loaded ->
            if (done.element) return@RewardCallback
            done.element = true
            // The timer is removed so it does not fire later; the done flag would also stop it.
            handler.removeCallbacks(timer)
            // The ad is re-read from the pool, and loaded must also be true. A load that reports
            // success with nothing ready therefore still takes the failure branch.
            val ad = pool.readyAd() as? FullscreenAd
            if (loaded && ad != null) {
                showFullscreen(activity, scene, pool.takeForShow(ad, scene) as FullscreenAd, callback, onReward)
            } else {
                reportNotShown(typeOf(poolName), scene, "not_show_not_ready")
                onFailed?.invoke()
            }
        })
    }
}
