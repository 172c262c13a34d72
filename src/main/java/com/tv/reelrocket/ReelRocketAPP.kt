package com.tv.reelrocket

import android.app.job.JobInfo
import android.app.job.JobScheduler
import android.content.ComponentName
import com.tv.reelrocket.service.NotificationJobService
import android.app.Application
import android.content.Context
import androidx.lifecycle.MutableLiveData
import ads.reward.AdShower
import app.cache.AdEventReporter
import app.dispatch.TaskRunnable
import app.lifecycle.ActivityLifecycleTracker
import app.lifecycle.AppState
import app.prefs.AdIdPrefs
import app.prefs.TokenPrefs
import appcontext.AppContextHolder
import com.drake.net.NetConfig
import com.drake.net.interceptor.RequestInterceptor
import com.drake.net.request.BaseRequest
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.google.firebase.FirebaseApp
import com.google.gson.Gson
import com.tv.reelrocket.bi.DataActivityLifecycleCallbacks
import com.tv.reelrocket.bi.DataController
import com.tv.reelrocket.data.model.ShortPlayInfo
import com.tv.reelrocket.net.EnvelopeConverter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import java.lang.reflect.Type

/**
 * The application: holds the app-wide instance, JSON codec and flags, and runs the start-up
 * (server address, request token, analytics, ad layer, lifecycle trackers, then TaskRunnable kind 20).
 */
open class ReelRocketAPP : Application() {

    /** The drama last opened on the JOWO detail page. */
    var globalShortPlayInfo: ShortPlayInfo? = null

    override fun onCreate() {
        super.onCreate()
        app = this
        AppContextHolder.app = this
        // Robolectric starts no content providers, so Firebase is started here as well.
        FirebaseApp.initializeApp(this)
        // The server address comes from a setting that points at this machine.
        NetConfig.app = this
        NetConfig.host = System.getProperty("reelrocket.baseUrl") ?: "http://127.0.0.1/"
        NetConfig.converter = EnvelopeConverter
        NetConfig.requestInterceptor = object : RequestInterceptor {
            override fun interceptor(request: BaseRequest) {
                request.okHttpRequest.header("token", TokenPrefs.getToken())
            }
        }
        DataController.initBi(this, "YOUR_DATAEYE_APP_ID", false, TokenPrefs.prefs.getString("app_media_source", "Non-organic"), NetConfig.host, null)
        registerActivityLifecycleCallbacks(DataActivityLifecycleCallbacks(DataController.getBiInstance(), packageName))
        AppState.appContext = this
        AppState.adLoader = AdEventReporter()
        registerActivityLifecycleCallbacks(AppState.lifecycleCallbacks)
        registerActivityLifecycleCallbacks(ActivityLifecycleTracker(1))
        AdShower.rewardLoadingTime = AdIdPrefs.prefs.getLong("sp_reward_loading_time", 30000L)
        AdShower.initAdPlacements()
        AppState.preloadTag = "preload"
        AppState.mainHandler.removeCallbacks(AppState.cleanupTask)
        AppState.mainHandler.post(AppState.cleanupTask)
        TaskRunnable(this, 20).run()
        // The timed local push: NotificationJobService runs every half hour and keeps its own window.
        getSystemService(JobScheduler::class.java)?.schedule(
            JobInfo.Builder(1, ComponentName(this, NotificationJobService::class.java)).setPeriodic(1800000L).build()
        )
    }

    /** Gson with the call shapes the app uses: (json, type), (class, json), parse and toJson. */
    object JsonCodec {
        fun <T> fromJson(json: String?, type: Type): T = gson.fromJson(json, type)
        fun <T> fromJson(cls: Class<T>, json: String?): T = gson.fromJson(json, cls)
        fun <T> parse(cls: Class<T>, json: String?): T? = gson.fromJson(json, cls)
        fun toJson(value: Any?): String = gson.toJson(value)
    }

    companion object {
        private var app: ReelRocketAPP? = null

        @get:JvmName("instanceOf")
        val instance: ReelRocketAPP get() = app!!

        fun getInstance(): ReelRocketAPP = instance

        fun getContext(): Context = instance

        @get:JvmName("contextOf")
        val context: Context get() = instance

        /** True once the session has a checked token (set by the splash's session start). */
        var isInitialized = false

        /** The auto-unlock switch of the settings page. */
        val oneLiveData = MutableLiveData<Boolean>()

        val gson = Gson()
        val appScope = JsonCodec
        val jsonParser = JsonCodec

        /** Looks the advertising id up again and stores it (after a sign-in). */
        fun refreshAdId() {
            CoroutineScope(Dispatchers.IO + SupervisorJob()).launch {
                try {
                    AdvertisingIdClient.getAdvertisingIdInfo(instance).id?.let { TokenPrefs.setGaid(it) }
                } catch (_: Exception) {
                }
            }
        }
    }
}
