/*
 * Runs the app's loading screen. It plays a Lottie logo, animates a progress bar from 0 to 98,
 * preloads the splash ad and starts an AdCountdownTimer. It requests SessionViewModel data when a
 * network is present and otherwise raises networkError, which SplashCallback observes. onCreate
 * reads Dynamic Link data and push content from the launch intent. finishLoading, reached directly
 * or through navigateNext, logs the load result, settles the app language and decides whether the
 * drama tag sheet comes before SplashCallback continues.
 */
package com.tv.reelrocket.ui.splash

import androidx.viewbinding.ViewBindings

import app.lifecycle.AppState.getAd
import ads.reward.AdCountdownTimer
import ads.reward.RewardCallback
import analytics.AnalyticsEvent
import analytics.AnalyticsParam
import android.animation.ValueAnimator
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.widget.ProgressBar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelLazy
import app.api.ActivityCreationExtrasProvider
import app.api.ActivityFactoryProvider
import app.api.ForwardingObserver
import app.binding.LottieLoadingBinding
import app.dispatch.SuccessDispatcher
import app.prefs.AdPrefs
import app.prefs.TokenPrefs
import app.prefs.UserPrefs
import app.session.SessionViewModel
import app.session.SplashCallback
import app.ui.SystemUtils
import com.airbnb.lottie.LottieAnimationView
import network.monitor.NetworkMonitor
import com.bytedance.sdk.shortplay.api.PSSDK
import com.google.android.gms.common.internal.safeparcel.SafeParcelableSerializer
import com.google.android.gms.tasks.Tasks
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks
import com.google.firebase.dynamiclinks.PendingDynamicLinkData
import com.google.firebase.dynamiclinks.internal.DynamicLinkData
import com.hjq.language.LocaleContract
import com.hjq.language.MultiLanguages
import com.tv.reelrocket.R
import com.tv.reelrocket.ReelRocketAPP
import com.tv.reelrocket.ui.base.BaseActivity
import com.tv.reelrocket.ui.pop.NetworkErrorPop
import kotlin.Pair as Pair2
import deeplink.DeeplinkResultHandler
import logging.AppLogger
import org.json.JSONObject
import reward.DramaTagSheet
import reward.NativeAdDismissListener
import androidx.viewbinding.ViewBinding
import abtest.AppUtils.trackAnalyticsEvent
import util.FailureListener
import java.util.Locale

class SplashActivity : BaseActivity<LottieLoadingBinding>() {

    companion object {
        const val DEFAULT_VALUE = 0

        /** After the splash ad (closed or failed): the same next step as when the wait ends. */
        @JvmStatic
        fun navigateNext(activity: SplashActivity) = finishLoading(activity)

        /**
         * The LOADING_PAGE_END properties are built first: token, user id (empty when none is
         * stored), seconds since startTime to one decimal, and whether the activity is already
         * destroyed. For example, 2345 ms elapsed gives load_duration "2.3".
         */
        @JvmStatic
        fun finishLoading(activity: SplashActivity) {
            val properties = JSONObject().apply {
                put("token", TokenPrefs.getToken())
                // User Id
                if (UserPrefs.prefs == null) {
                    UserPrefs.prefs = UserPrefs.createPrefs()
                }
                val userId = UserPrefs.prefs!!.getString("app_user_id", "")
                put("userId", userId ?: "")
                // Calculate Duration
                val duration = ((System.currentTimeMillis() - activity.startTime).toFloat() / 1000f)
                put("load_duration", String.format("%.1f", duration))
                // Has Activity Destroyed
                put("activityIsDestroy", activity.isDestroyed())
            }
            trackAnalyticsEvent(AnalyticsEvent.LOADING_PAGE_END, Pair2(AnalyticsParam.RESULT, properties.toString()))
            // Reading the lazy property creates the SessionViewModel now if no earlier access did.
            activity.viewModel
            // Apply the saved app language, or pick one from the system locale when none is saved
            val language = TokenPrefs.getLanguage()
            // A saved code is applied as is. A saved code other than the six listed changes
            // nothing here, yet is still passed to PSSDK below.
            if (language.length > 0) {
                when (language) {
                    "zh_hans" -> MultiLanguages.setAppLanguage(activity, LocaleContract.getSimplifiedChineseLocale())
                    "zh_hant" -> MultiLanguages.setAppLanguage(activity, LocaleContract.getTraditionalChineseLocale())
                    "en" -> MultiLanguages.setAppLanguage(activity, LocaleContract.getEnglishLocale())
                    "in" -> MultiLanguages.setAppLanguage(activity, LocaleContract.getIndonesiaLocale())
                    "th" -> MultiLanguages.setAppLanguage(activity, LocaleContract.getThailandLocale())
                    "vi" -> MultiLanguages.setAppLanguage(activity, LocaleContract.getVietnameseLocale())
                }
            } else {
                // With nothing saved, the system locale picks the code, and the code is saved so
                // later launches take the branch above. Chinese with the simplified locale's
                // country becomes zh_hans, any other Chinese becomes zh_hant, and an unmatched
                // language, such as German, stores en.
                val locale = Locale.getDefault()
                if (MultiLanguages.equalsLanguage(locale, LocaleContract.getSimplifiedChineseLocale())) {
                    if (MultiLanguages.equalsCountry(locale, LocaleContract.getSimplifiedChineseLocale())) {
                        TokenPrefs.setLanguage("zh_hans")
                        MultiLanguages.setAppLanguage(activity, LocaleContract.getSimplifiedChineseLocale())
                    } else {
                        TokenPrefs.setLanguage("zh_hant")
                        MultiLanguages.setAppLanguage(activity, LocaleContract.getTraditionalChineseLocale())
                    }
                } else if (MultiLanguages.equalsLanguage(locale, LocaleContract.getEnglishLocale())) {
                    TokenPrefs.setLanguage("en")
                    MultiLanguages.setAppLanguage(activity, LocaleContract.getEnglishLocale())
                } else if (MultiLanguages.equalsLanguage(locale, LocaleContract.getVietnameseLocale())) {
                    TokenPrefs.setLanguage("vi")
                    MultiLanguages.setAppLanguage(activity, LocaleContract.getVietnameseLocale())
                } else if (MultiLanguages.equalsLanguage(locale, LocaleContract.getIndonesiaLocale())) {
                    TokenPrefs.setLanguage("in")
                    MultiLanguages.setAppLanguage(activity, LocaleContract.getIndonesiaLocale())
                } else if (MultiLanguages.equalsLanguage(locale, LocaleContract.getThailandLocale())) {
                    TokenPrefs.setLanguage("th")
                    MultiLanguages.setAppLanguage(activity, LocaleContract.getThailandLocale())
                } else {
                    TokenPrefs.setLanguage("en")
                    MultiLanguages.setAppLanguage(activity, LocaleContract.getEnglishLocale())
                }
            }
            // The language is read again after the branches, so PSSDK gets the code just saved
            // when the system locale was used.
            PSSDK.setContentLanguage(TokenPrefs.getLanguage())
            val sheetValue = DramaTagSheet.DEFAULT_VALUE
            // Guide the user to select preferred drama tags before moving on
            val onPrefsComplete = SplashCallback(activity, 0)
            // Returning users, and new users who already saw the sheet, continue at once with
            // false. Only a new user who has not seen it gets the DramaTagSheet, whose dismiss
            // listener is handed the same callback.
            if (!UserPrefs.isNewUser()) {
                // Not New, jump directly
                onPrefsComplete.invoke(false)
            } else {
                if (UserPrefs.prefs == null) {
                    UserPrefs.prefs = UserPrefs.createPrefs()
                }
                if (UserPrefs.prefs!!.getBoolean("sp_user_has_show_preferred", false)) {
                    // New but has showed the screen before
                    onPrefsComplete.invoke(false)
                } else {
                    // Set Screen as Read
                    if (UserPrefs.prefs == null) {
                        UserPrefs.prefs = UserPrefs.createPrefs()
                    }
                    // The flag is written before show(), so the sheet counts as shown even if it
                    // is never dismissed.
                    UserPrefs.prefs!!.edit().putBoolean("sp_user_has_show_preferred", true).apply()
                    // Display screen
                    DramaTagSheet(activity).apply {
                        setOnDismissListener(NativeAdDismissListener(this, onPrefsComplete))
                    }.show()
                }
            }
        }
    }

    // Count Down Time
    val progressAnimator: ValueAnimator? get() = animator
    /**
     * Created in initView; cancelled when the network check fails and in onDestroy.
     */
    var countDownTimer: AdCountdownTimer? = null
    var networkErrorPop: NetworkErrorPop? = null

    // Progress Animation
    var animator: ValueAnimator? = null
    /**
     * A System.currentTimeMillis() value taken in initView. finishLoading subtracts it, so it
     * stays 0 until initView has run.
     */
    var startTime: Long = 0

    override fun createBinding(): ViewBinding {
        // The views are checked in order, and id keeps the last one looked up, so the exception
        // names the missing view.
        val view = layoutInflater.inflate(R.layout.activity_splash, null, false)
        var id = R.id.flLogo
        val flLogo = ViewBindings.findChildViewById(view, id) as LottieAnimationView?
        if (flLogo != null) {
            id = R.id.splash_pb
            val splashPb = ViewBindings.findChildViewById(view, id) as ProgressBar?
            if (splashPb != null) {
                return LottieLoadingBinding(view as ConstraintLayout, flLogo, splashPb)
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun initListeners() {
        // Only a connected device requests session data. Otherwise the progress and the countdown
        // stop and networkError is set to true. Because LiveData hands its latest value to an
        // observer once it is active, the initData observer receives it whichever of the two hooks
        // runs first.
        if (NetworkMonitor.isConnected(this)) {
            viewModel.requestData()
        } else {
            trackAnalyticsEvent(AnalyticsEvent.NETWORK_ERROR)
            // No Network: Stop Progress and Countdown

            animator?.cancel()
            countDownTimer?.cancel()
            viewModel.networkError.value = true
        }
    }

    override fun initData() {
        viewModel.networkError.observe(this, ForwardingObserver(5, SplashCallback(this, 1)))
    }

    override fun initView() {
        SystemUtils.setImmersive(this, 0, null)

        // getAd may return null, in which case no ad is preloaded.
        getAd("splash_start_ad")?.load("preload", 30000L, RewardCallback(2, null))

        trackAnalyticsEvent(AnalyticsEvent.LOADING_PAGE, Pair2(AnalyticsParam.SHOW, "loading_page"))
        // Start Configuring Progress
        startTime = System.currentTimeMillis()
        binding.progress.visibility = View.VISIBLE
        // Set progress animation from 0 to 98
        animator = ValueAnimator.ofInt(0, 98)
        // The duration is the stored splashWaitAdTime in seconds plus one, in milliseconds. The
        // default of 10 gives 11000 ms to reach 98.
        animator?.duration = AdPrefs.prefs.getInt("sp_video_config_splashWaitAdTime", 10) * 1000L + 1 * 1000L
        animator?.addUpdateListener { binding.progress.progress = it.animatedValue as Int }
        animator?.start()
        // Trigger Lottie animation
        binding.animation.playAnimation()

        val app = ReelRocketAPP.instance
        // Start countdown
        countDownTimer?.cancel()
        // Create a new instance to start the wait period from scratch
        countDownTimer = AdCountdownTimer(this).apply { start() }
    }

    /**
     * Created on first access and scoped to this activity. The providers supply, in order, the
     * store, the factory and the creation extras.
     */
    val viewModel: SessionViewModel by ViewModelLazy(
        SessionViewModel::class,
        ActivityFactoryProvider(this, 7),
        ActivityFactoryProvider(this, 6),
        ActivityCreationExtrasProvider(this, 3)
    )
    /**
     * Becomes push_enter in onCreate when the launch intent carries push_content, which is also
     * added to extras as a pair.
     */
    var enterType: String = "normal_start"
    val extras = mutableListOf<Pair2<String, Any?>>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Handle deeplink
        val intent = getIntent();
        val deeplinkCallback = SplashCallback(this, 2)
        AppLogger.log("handleDeeplink, start", "TestApi")
        val dynamicLinks = synchronized(FirebaseDynamicLinks::class.java) {
            FirebaseDynamicLinks.getInstance()
        }
        // The lookup of the link in the intent's data.
        val task = dynamicLinks.getDynamicLink(intent)
        // Link data already carried by the intent is used instead of the lookup
        val data = SafeParcelableSerializer.deserializeFromIntentExtra(
            intent,
            "com.google.firebase.dynamiclinks.DYNAMIC_LINK_DATA",
            DynamicLinkData.CREATOR
        )
        // Link data found in the extras is wrapped in an already finished Task, so both sources
        // reach the same listeners. getDynamicLink(intent) is still called either way.
        val pendingLinkData = if (data != null) PendingDynamicLinkData(data) else null
        val linkTask = if (pendingLinkData != null) Tasks.forResult(pendingLinkData) else task
        // Passing the activity scopes both listeners to it, so they are removed when it stops. A
        // success goes through DeeplinkResultHandler to the SplashCallback made above.
        linkTask.addOnSuccessListener(this, SuccessDispatcher(1, DeeplinkResultHandler(0, deeplinkCallback)))
            .addOnFailureListener(this, FailureListener())

        var msg = intent.getStringExtra("push_content")
        if (msg != null) {
            enterType = "push_enter"
            extras.add(Pair2("push_content", msg))
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Ignore the back key
        return if (keyCode == KeyEvent.KEYCODE_BACK) {
            false
        } else {
            super.onKeyDown(keyCode, event)
        }
    }

    override fun onDestroy() {
        // The timer is cancelled before super.onDestroy() so it does not keep running once the
        // activity is gone.
        countDownTimer?.cancel()
        super.onDestroy()
    }
}
