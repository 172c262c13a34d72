/*
 * Drives one of three timed ad flows, picked by mode when the timer is built. Mode 0 ticks every 3
 * seconds with no practical end, adds a ready cached native banner to the full-screen ad list and
 * asks for another preload. Mode 1 counts down a given duration, shows the remaining seconds and
 * reveals the close button at the end. Mode 2 polls every second on the splash screen: it either
 * shows a ready open ad and logs how long loading took, or gives up after a configured wait. Each
 * mode casts owner to the activity type its constructor took, so mode and owner must always match.
 */
package ads.reward

import android.os.CountDownTimer
import android.view.View
import analytics.AnalyticsEvent
import analytics.AnalyticsParam
import app.ads.AdFeedbackAction
import adtype.AdType
import app.cache.AdEventReporter
import app.dispatch.TaskRunnable
import app.lifecycle.AppState
import app.prefs.AdPrefs
import app.session.SplashNavigation
import com.drake.brv.utils.bindingAdapter
import tracking.reportNotShown
import abtest.AppUtils
import com.tv.reelrocket.R
import com.tv.reelrocket.ReelRocketAPP
import com.tv.reelrocket.ad.FullScreenNativeAd
import com.tv.reelrocket.ui.base.BaseActivity
import com.tv.reelrocket.ui.splash.SplashActivity
import ads.BannerAd
import kotlin.jvm.internal.Ref

/**
 * Private, so mode is set only by the secondary constructors, each pairing it with the owner type
 * its branches cast to.
 */
class AdCountdownTimer private constructor(
    val mode: Int,
    val owner: BaseActivity<*>,
    millisInFuture: Long,
    countDownInterval: Long
) : CountDownTimer(millisInFuture, countDownInterval) {
    companion object {
        const val MODE_DEFAULT = 0
    }

    /**
     * Splash polling: Long.MAX_VALUE keeps it running until cancel() is called, with one tick per
     * second.
     */
    constructor(owner: SplashActivity): this(2, owner, Long.MAX_VALUE, 1000L)

    /**
     * Fixed countdown whose length is read from countdown.element once, when the timer is built.
     */
    constructor(countdown: Ref.LongRef, fullAdActivity: FullScreenNativeAd):
            this(1, fullAdActivity, countdown.element, 1000L)

    /**
     * Native insertion runs without a practical end and ticks every 3 seconds.
     */
    constructor(fullAdActivity: FullScreenNativeAd): this(0, fullAdActivity, Long.MAX_VALUE, 3000L)

    /**
     * Only mode 1 acts here; modes 0 and 2 start at Long.MAX_VALUE and end only through cancel().
     */
    override fun onFinish() {
        if (mode == 1) {
            val ad = owner as FullScreenNativeAd
            if (ad.isReward) {
                val binding = ad.binding
                binding.tvCountdown.setText(R.string.fullscreen_ad_countdown_finished)
            } else {
                val binding = ad.binding
                binding.tvCountdownInst.visibility = View.GONE
            }
            val binding = ad.binding
            binding.ivClose.visibility = View.VISIBLE
            // Also stops the owner's separate instCountdownTimer.
            ad.instCountdownTimer?.cancel()
        }
    }

    override fun onTick(millisUntilFinished: Long) {
        when (mode) {
            0 -> {// 原生广告插入任务
                AppState.getAd("native_ad")?.getCachedAd(
                    (owner as FullScreenNativeAd).scenes)?.let { ad ->
                    if (ad is BannerAd && ad.isReady()) {
                        val fullAdActivity = owner as FullScreenNativeAd
                        val adList = fullAdActivity.adList
                        // The size before add is the new item's position, and its label is
                        // one-based: with 3 items, index 3 is labelled "4".
                        val insertIndex = adList.size
                        adList.add(AdItem(ad, "${insertIndex + 1}"))
                        val recyclerView = fullAdActivity.binding.recyclerAdView
                        recyclerView.bindingAdapter.notifyItemInserted(insertIndex)
                        "add new ad index = $insertIndex".d()
                        // The scroll is posted on the owner's handler 200 ms later instead of
                        // running at once.
                        fullAdActivity.mainHandler.postDelayed(
                            { recyclerView.smoothScrollToPosition(insertIndex) }, 200L
                        )
                    }
                }
                // The preload request runs on every tick, whether or not an ad was inserted.
                AppState.getAd("native_ad")?.preload(0L, false, (owner as FullScreenNativeAd).scenes)
            }
            1 -> {//倒计时
                // Whole seconds rounded up: 2500 ms shows 3 and 999 ms shows 1. Zero is never
                // shown here, because onFinish sets the final text.
                val second = millisUntilFinished / 1000 + 1
                val binding = (owner as FullScreenNativeAd).binding
                binding.apply {
                    if ((owner as FullScreenNativeAd).isReward) {
                        binding.tvCountdown.text = (owner as FullScreenNativeAd).getString(R.string.fullscreen_ad_countdown, second)
                    } else {
                        binding.tvCountdownInst.text = second.toString()
                    }
                }
            }
            else -> {
                //是否还有可用广告？
                if (!ReelRocketAPP.isInitialized) return
                // Either of the two open-ad slots being ready is enough.
                val isOpenAdReady = AppState.getAd("splash_session_ad")?.hasReadyAd() == true ||
                        AppState.getAd("splash_start_ad")?.hasReadyAd() == true
                "isOpenAdReady = $isOpenAdReady".d()
                if (isOpenAdReady) {
                    // Cancelling first stops later ticks from showing the ad a second time.
                    cancel()
                    // Load time is reported in seconds with one decimal, e.g. 2340 ms becomes
                    // "2.3".
                    AppUtils.trackAnalyticsEvent(AnalyticsEvent.LOAD_SPLASH_AD_TIME,
                        Pair(AnalyticsParam.LOAD_DURATION, String.format("%.1f", (System.currentTimeMillis() - (owner as SplashActivity).startTime).toFloat() / 1000) as Any))
                    val splashActivity = owner as SplashActivity
                    AdEventReporter.showAd(splashActivity,
                        splashActivity.enterType,
                        AdFeedbackAction.actionTwentyTwo(),
                        SplashNavigation(splashActivity, 4),
                        SplashNavigation(splashActivity, 5))
                } else {
                    // Elapsed time comes from the Long.MAX_VALUE start: when millisUntilFinished
                    // is Long.MAX_VALUE minus 10000, that is 10 seconds.
                    val elapsedSeconds = (Long.MAX_VALUE - millisUntilFinished) / 1000
                    // The wait limit defaults to 10 seconds when the preference is absent.
                    if (elapsedSeconds.toInt() >= AdPrefs.prefs.getInt("sp_video_config_splashWaitAdTime", 10)) {
                        reportNotShown(AdType.Splash, (owner as SplashActivity).enterType, "not_show_not_ready")
                        cancel()
                        // Once no ad has become ready in time, the timer stops and the splash
                        // screen leaves its loading state.
                        SplashActivity.finishLoading(owner as SplashActivity)
                    }
                }
            }
        }
    }
}
