/*
 * Runs one of several unrelated tasks, chosen by the kind fixed at construction, and casts target
 * to whatever type that task needs, so a kind paired with the wrong target throws
 * ClassCastException when run. Kind 20 does application startup work: attribution and short-play
 * SDK init, first-install version capture, notification channel and topic setup, a 24-hour counter
 * reset, and default refresh and state layouts. Other kinds log a loaded native ad, show a
 * pause-screen ad, or finish UI steps after loading, login, language change or logout. Shared
 * state lives in AppState and in prefs holders that are filled lazily before use.
 */
package app.dispatch

import ad.scene.AdFormat
import ad.scene.AdUnit
import app.cache.AdEventReporter
import ads.reward.AdShower
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Shader
import android.os.Handler
import android.os.Looper
import android.widget.TextView
import android.widget.Toast
import android.app.NotificationChannel
import appcontext.AppContextHolder
import com.appsflyer.AppsFlyerLib
import com.bytedance.sdk.shortplay.api.PSSDK
import com.google.firebase.messaging.FirebaseMessaging
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.shortlive.ads.max.MaxShortInterstitialAd
import com.tv.reelrocket.MainActivity
import com.tv.reelrocket.R
import com.tv.reelrocket.ReelRocketAPP
import com.tv.reelrocket.ad.VideoPauseView
import com.tv.reelrocket.ui.me.LanguageActivity
import com.tv.reelrocket.ui.me.LoginActivity
import com.tv.reelrocket.ui.me.UploadDataActivity
import reward.LogoutDialog
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import kotlin.jvm.internal.Ref
import app.lifecycle.AppState
import ad.parser.AdInfoParser as MaxAdMapper
import app.me.login.MeFragment
import app.core.NativeAdController
import app.prefs.AdIdPrefs
import app.prefs.CommonPrefs
import app.prefs.PushPrefs
import app.prefs.TokenPrefs
import app.prefs.UserPrefs
import startup.RefreshCreator
import app.api.SdkInitListener
import com.drake.statelayout.StateConfig
import util.StringFormatHelper as AppUtils
import abtest.IntentExtras
import util.FcmCompleteListener

/**
 * Any kind without its own branch below is treated as a logout dialog.
 */
class TaskRunnable(val target: Any?, val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            11 -> (target as MaxShortInterstitialAd).let {
                it.log("show, manuallyClose")
                // Finishes the activity held by AppState.activityRef only if one is set and not
                // yet cleared.
                AppState.activityRef?.get()?.finish()
            }
            20 -> (target as ReelRocketAPP).apply {
                // A missing key defaults to "Non-organic" and a stored null becomes an empty
                // string, so only an exact "organic" marks the user organic; nothing here ever
                // sets the flag back to false.
                val channel: String? = TokenPrefs.prefs.getString("app_media_source", "Non-organic")
                if ((channel ?: "") == "organic") {
                    CommonPrefs.setOrganicUser(true)
                }
                val appsFlyer = AppsFlyerLib.getInstance()
                val appsFlyerKey = "YOUR_APPSFLYER_DEV_KEY"
                // AdEventReporter is passed as the attribution conversion listener, and start is
                // called on the same instance after init.
                appsFlyer.init(appsFlyerKey, AdEventReporter(), this)
                appsFlyer.start(this)
                val config = PSSDK.Config.Builder()
                    .appId("YOUR_PSSDK_APP_ID")
                    .vodAppId("YOUR_VOD_APP_ID")
                    .securityKey("YOUR_PSSDK_SECURITY_KEY")
                    .licenseAssertPath("vod.lic")
                    .debug(false)
                    .build()
                // Results of the short-play SDK initialization are delivered to SdkInitListener.
                PSSDK.init(this, config, SdkInitListener())

                //标记不是第一次打开app版本号
                if (UserPrefs.prefs == null) {
                    UserPrefs.prefs = UserPrefs.getPrefs()
                }
                // Any value below zero, including the -1 default for a missing key, means no
                // install version is stored yet, so the version code is written once and later
                // versions never overwrite it.
                if (UserPrefs.prefs.getLong("sp_user_first_install_version_code", -1) < 0) {
                    if (UserPrefs.prefs == null) {
                        UserPrefs.prefs = UserPrefs.getPrefs()
                    }
                    try {
                        val pi = this.packageManager.getPackageInfo(this.packageName, 0)
                        UserPrefs.prefs.edit().putLong(
                            "sp_user_first_install_version_code",
                            if (android.os.Build.VERSION.SDK_INT >= 28) {
                                pi.longVersionCode
                            } else {
                                pi.versionCode.toLong()
                            },
                        ).apply()
                    } catch (_: Exception) {
                    }
                }
                // Notification channels exist from API 26, and creating one with an existing id
                // adds no duplicate, so this can run on every start.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                    val notificationChannel =
                        NotificationChannel(AppContextHolder.getContext().getString(R.string.fcm_notification_channel_id), AppContextHolder.getContext().getString(R.string.fcm_notification_channel), NotificationManager.IMPORTANCE_DEFAULT)
                    val notificationManager = AppContextHolder.getContext().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                    notificationManager.createNotificationChannel(notificationChannel)
                }
                // Chain the "REEL_ROCKET" task onto the messaging instance's pending task
                val messaging = FirebaseMessaging.getInstance()
                // Success or failure of the topic subscription goes to FcmCompleteListener and is
                // not awaited here.
                messaging.subscribeToTopic("REEL_ROCKET")
                    .addOnCompleteListener(FcmCompleteListener())

                val nowDayTime = System.currentTimeMillis()
                if (AdIdPrefs.prefs == null) {
                    AdIdPrefs.prefs = AdIdPrefs.getPrefs()
                }
                val lastDayTime = AdIdPrefs.prefs.getLong("sp_config_once_day_time", 0)
                // This is a rolling 24-hour window, not a calendar day: if the last reset was at
                // 1,000 ms, the next one runs only once now reaches 86,401,000 ms. A missing
                // timestamp defaults to 0, so the first run always resets.
                if (nowDayTime - lastDayTime >= TimeUnit.DAYS.toMillis(1)) {
                    if (AdIdPrefs.prefs == null) {
                        AdIdPrefs.prefs = AdIdPrefs.getPrefs()
                    }
                    AdIdPrefs.prefs.edit().putInt("sp_set_hot_drama_recommend_has_show_count", 0).apply()

                    if (UserPrefs.prefs == null) {
                        UserPrefs.prefs = UserPrefs.getPrefs()
                    }
                    AppUtils.putBoolean(UserPrefs.prefs, "once_ask_notifications_permission", false)
                    if (PushPrefs.prefs == null) {
                        PushPrefs.prefs = PushPrefs.getPrefs()
                    }
                    PushPrefs.prefs.edit().putInt("sp_push_today_show_count", 0).apply()

                    // The stored time is read fresh instead of reusing nowDayTime, so the next
                    // window is measured from this reset.
                    val dayTime = System.currentTimeMillis()
                    if (AdIdPrefs.prefs == null) {
                        AdIdPrefs.prefs = AdIdPrefs.getPrefs()
                    }
                    AdIdPrefs.prefs.edit().putLong("sp_config_once_day_time", dayTime).apply()
                }

                // Registers RefreshCreator as the default header and footer factory for
                // SmartRefreshLayout.
                SmartRefreshLayout.setDefaultRefreshHeaderCreator(RefreshCreator(this))
                SmartRefreshLayout.setDefaultRefreshFooterCreator(RefreshCreator(this))
                // Sets the default empty, error and loading layouts for StateLayout views.
                StateConfig.emptyLayout = R.layout.empty_video
                StateConfig.errorLayout = R.layout.error_layout
                StateConfig.loadingLayout = R.layout.loading_layout
            }
            21 -> {
                // Logs the loaded native ad to AppState.adLoader twice, first with the cache flags
                // and priority map and then plainly. Each pass needs both a loaded ad and a
                // non-null reporter, and the reporter must be an AdEventReporter or the cast
                // throws.
                val controller = target as NativeAdController
                val loadedAd = controller.loadedAd
                val placement = controller.placement
                if (loadedAd != null) {
                    val reporter = AppState.adLoader
                    if (reporter != null) {
                        val adUnit = AdUnit("native", 1, loadedAd.adUnitId)
                        adUnit.channel = AdFormat.NATIVE
                        (reporter as AdEventReporter).logAdWithExtras(
                            adUnit,
                            controller.needAdCache,
                            controller.priorityCacheMap,
                            placement,
                            MaxAdMapper.parse(controller.loadedAd!!),
                        )
                    }
                }
                val pendingAd = controller.loadedAd
                if (pendingAd != null) {
                    val reporter = AppState.adLoader
                    if (reporter != null) {
                        val adUnit = AdUnit("native", 1, pendingAd.adUnitId)
                        adUnit.channel = AdFormat.NATIVE
                        (reporter as AdEventReporter).logAd(
                            adUnit,
                            placement,
                            MaxAdMapper.parse(controller.loadedAd!!),
                        )
                    }
                }
            }
            22 -> {
                // target is a Kotlin Ref.ObjectRef, so the view is read from its element when this
                // runs, not when the task is built.
                val view = (target as Ref.ObjectRef<*>).element as VideoPauseView
                // If the view has no binding, nothing is shown.
                view.binding?.let {
                    AdShower.showNativeAd(it.frameLayout, "drama_pause", null)
                }
            }
            23 -> (target as LanguageActivity).apply {
                // The SDK cache is cleared before the content language stored in TokenPrefs is
                // applied.
                PSSDK.clearLocalCache()
                PSSDK.setContentLanguage(TokenPrefs.getLanguage())
                this.setLoadingVisible(false)
                val pairs = arrayOf<Pair<String, Any?>>()
                val intent = Intent(this, MainActivity::class.java)
                if (pairs.isNotEmpty()) {
                    IntentExtras.putExtras(intent, *pairs)
                }
                startActivity(intent)
            }
            24 -> (target as LoginActivity).apply {
                this.setLoadingVisible(false)
                finish()
            }
            // binding!! throws NullPointerException if the fragment's binding is already null when
            // this runs.
            25 -> (target as MeFragment).binding!!.refreshLayout.isRefreshing = false
            // A null target gives a null size, so the toast text ends in null; a result with 12
            // items gets _12 appended.
            26 -> ((target as PSSDK.FeedListLoadResult<*>?).let { it?.dataList?.size }).let {
                AppUtils.showToast("首页加载成功_$it", Toast.LENGTH_LONG, Handler(Looper.getMainLooper()))
            }
            27 -> (target as UploadDataActivity).setLoadingVisible(false)
            28 -> (target as TextView).let {
                // Draws a vertical gradient from y 0 to the view's current height, with the first
                // color at the top and the second at the bottom, clamped beyond those ends.
                it.paint.shader = LinearGradient(0F, 0F, 0F,
                    it.height.toFloat(), intArrayOf(Color.parseColor("#FFF48D"), Color.parseColor("#FFCC48")),
                    floatArrayOf(0F, 1F), Shader.TileMode.CLAMP)
                // Forces a redraw so the new shader takes effect.
                it.invalidate()
            }
            else -> (target as LogoutDialog).apply {
                // The loading popup is dismissed if present, the confirm action runs, and then
                // MainActivity is started from the dialog's context before the dialog itself is
                // dismissed.
                loadingPopup?.dismiss()
                onConfirm.invoke()
                context.startActivity(Intent(context, MainActivity::class.java))
                dismiss()
            }
        }
    }
}
