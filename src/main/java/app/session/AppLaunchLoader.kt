/*
 * Runs the launch sequence in a fixed order: it resolves an advertising id (falling back to the
 * device id), logs in, then fetches the SDK type config and the user info in parallel and writes
 * the results into preferences, analytics and the crash reporter. Each request runs as an async on
 * Dispatchers.IO whose context carries a fresh SupervisorJob, which becomes that coroutine's
 * parent in place of the scope's job, so cancelling the caller's scope does not cancel the request
 * itself. Because load suspends on every await, a failed request rethrows out of load and skips
 * every later step.
 */
package app.session

import kotlinx.coroutines.Dispatchers
import android.text.TextUtils
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.tv.reelrocket.ReelRocketAPP
import com.tv.reelrocket.bi.DataController
import com.tv.reelrocket.data.model.SdkTypeConfig
import com.tv.reelrocket.data.model.TokenBean
import com.tv.reelrocket.data.model.UserBean
import org.json.JSONObject
import java.util.concurrent.atomic.AtomicMarkableReference
import kotlinx.coroutines.CoroutineScope
import reward2.MultiActionLambda
import appcontext.AppContextHolder
import abtest.ScopeHelpers
import abtest.ConfigHelper
import abtest.AppUtils
import app.prefs.TokenPrefs
import app.prefs.UserPrefs
import app.prefs.CommonPrefs
import logging.AppLogger
import util.StringFormatHelper
import analytics.AnalyticsEvent
import analytics.AnalyticsParam
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async

/**
 * AppLaunchLoader - Handles application launch initialization
 */
object AppLaunchLoader {

    /**
     * Load data on app launch
     *
     * @param scope Coroutine scope for async operations
     */
    suspend fun load(scope: CoroutineScope) {
        // Any exception from the advertising id lookup, such as on a device without Google Play
        // services, is caught below, so a GAID value is still stored and load goes on to the login
        // step.
        try {
            // 获取GAID
            val adInfo = AdvertisingIdClient.getAdvertisingIdInfo(AppContextHolder.getContext())

            // With limited ad tracking the advertising id is not used at all; the device id from
            // ScopeHelpers is stored instead.
            if (adInfo.isLimitAdTrackingEnabled) {
                // 用户启用了广告跟踪限制
                TokenPrefs.setGaid(ScopeHelpers.getDeviceId())
            } else {
                // 获取GAID成功
                if (TextUtils.isEmpty(adInfo.id)) {
                    // A null or empty advertising id gets the same device id fallback as the
                    // limited-tracking case.
                    TokenPrefs.setGaid(ScopeHelpers.getDeviceId())
                } else {
                    // isEmpty returned false just above, so the id is non-null here and the
                    // assertion does not throw.
                    val gaid = adInfo.id!!
                    AppLogger.log("gaid_app=$gaid")
                    TokenPrefs.setGaid(adInfo.id!!)
                }
            }
        } catch (e: Exception) {
            TokenPrefs.setGaid(ScopeHelpers.getDeviceId())
            e.printStackTrace()
            AppLogger.logDetail("获取gaid异常-一般是没有google服务的手机")
        }

        // 1. 用户登录
        val loginParams = MultiActionLambda.commonParamsPost
        // The lambda only builds the login TokenRequest; it passes the common POST parameter
        // lambda through to configure the request, and it starts only when the async below runs
        // it.
        val loginRequest: suspend CoroutineScope.() -> TokenBean = { TokenRequest("login/v1", null, { loginParams(it) }) }

        // Execute login request using ApiRequestAsync
        val loginDeferred = scope.async(Dispatchers.IO + SupervisorJob(), block = loginRequest)

        // Wait for login response
        val loginResponse = loginDeferred.await() as TokenBean

        // Token and user id are stored before the config and user-info requests are launched, so
        // both of those requests start after login has fully completed.
        TokenPrefs.setToken(loginResponse.accessToken)
        UserPrefs.setUserId(loginResponse.userId.toString())

        // 同步用户 ID 到崩溃上报的用户元数据，值未变化时不再提交
        // (Crashlytics compares the sanitized id and commits only a changed one.)
        FirebaseCrashlytics.getInstance().setUserId(loginResponse.userId.toString())

        // 2. 获取SDK类型配置
        ReelRocketAPP.isInitialized = true

        // The config and user-info requests are both launched before either is awaited, so they
        // run at the same time; awaiting the config first does not delay the user-info call.
        val configRequest: suspend CoroutineScope.() -> SdkTypeConfig = { SdkTypeConfigRequest("ellatia/sdk/config", null, null) }
        val configDeferred = scope.async(Dispatchers.IO + SupervisorJob(), block = configRequest)

        // 3. 获取用户信息
        val userInfoRequest: suspend CoroutineScope.() -> UserBean = { UserRequest("user/info", null, null) }
        val userInfoDeferred = scope.async(Dispatchers.IO + SupervisorJob(), block = userInfoRequest)

        // 4. 同时等待两个请求完成
        val configResponse = configDeferred.await() as SdkTypeConfig
        // If the config request failed, the await above has already thrown and this result is
        // never read.
        val userInfoResponse = userInfoDeferred.await() as UserBean

        // 5. 处理SDK类型配置
        val dramaTypeName = configResponse.dramaSdkTypeName
        // A null or empty type name skips the whole block, including the language flag, the
        // analytics event and the BI user property.
        if (!dramaTypeName.isNullOrEmpty()) {
            // Only SDK type 2 turns off the show-in-language setting; other types leave it
            // unchanged.
            if (configResponse.dramaSdkType == 2) {
                // The preferences handle is created lazily on first use and then reused.
                if (CommonPrefs.prefs == null) {
                    CommonPrefs.prefs = CommonPrefs.getPrefs()
                }
                StringFormatHelper.putBoolean(CommonPrefs.prefs, "app_set_show_in_language", false)
            }
            val analyticsParams = arrayOf(
                AnalyticsParam.NAME to "server_sdk_type",
                AnalyticsParam.TYPE to configResponse.dramaSdkTypeName
            )
            // The same type name goes both to an analytics event and to a BI user property under
            // the STRATEGY_CONFIG key.
            AppUtils.trackAnalyticsEvent(AnalyticsEvent.STRATEGY_CONFIG, *analyticsParams)
            val jsonObject = JSONObject()
            jsonObject.put("STRATEGY_CONFIG", configResponse.dramaSdkTypeName)
            val userSet = DataController.getBiInstance()
            userSet.user_set(jsonObject)
        }

        // 6. 处理用户信息
        val retentionUserFlag = userInfoResponse.newUser

        if (UserPrefs.prefs == null) {
            UserPrefs.prefs = UserPrefs.getPrefs()
        }
        // The server's newUser flag is stored as "app_new_user" on every launch, overwriting the
        // previous value.
        UserPrefs.prefs.edit().putBoolean("app_new_user", retentionUserFlag).apply()

        // Only returning users get their retained ad config refreshed here.
        if (!userInfoResponse.newUser) {
            ConfigHelper.updateRetainedAdConfig()
        }
    }
}
