/*
 * Fetches the remote config list from "app/config/new" and copies the entries it knows into
 * several preference stores. The list is first turned into a key-to-value map; each known key then
 * has its own block that parses the value and writes one or two preferences. Each block has a
 * try/catch that drops parse errors, so one bad value does not stop the keys after it, and a key
 * the server leaves out keeps its previously stored preference. Two blocks read other keys from
 * the same map, so the map must be fully built before any block runs.
 */
package app.session

import kotlinx.coroutines.Dispatchers
import android.text.TextUtils
import com.tv.reelrocket.ReelRocketAPP
import com.tv.reelrocket.data.model.AdIdConfig
import com.tv.reelrocket.data.model.ConfigBean
import kotlinx.coroutines.CoroutineScope
import reward2.MultiActionLambda
import logging.AppLogger
import app.prefs.AdPrefs
import app.prefs.AdIdPrefs
import app.prefs.PushPrefs
import app.prefs.UserPrefs
import app.prefs.DynamicPrefs
import abtest.ConfigHelper
import abtest.AppUtils
import analytics.AnalyticsEvent
import analytics.AnalyticsParam
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import com.drake.net.request.BodyRequest

/**
 * RemoteConfigApplier - applies the ConfigBeans returned from the network.
 */
object RemoteConfigApplier {

    /**
     * 请求并应用远程配置
     *
     * @param scope Coroutine scope
     */
    suspend fun apply(scope: CoroutineScope) {
        // 网络请求获取配置
        val requestParams: (BodyRequest) -> Unit = { MultiActionLambda.taskListPost(it) }
        // The fetch gets the async block's own scope, so its cancellation check and exception
        // handler come from that IO coroutine; the SupervisorJob in the context keeps it from
        // being cancelled along with the caller's scope.
        val configListDeferred = scope.async(Dispatchers.IO + SupervisorJob(), block = { ConfigFetcher.fetch(this, "app/config/new", null, requestParams) })
        val configList = configListDeferred.await() as List<ConfigBean>

        // The result event is only sent after the fetch succeeds; if the fetch throws, the await
        // rethrows and nothing below runs.
        AppUtils.trackAnalyticsEvent(AnalyticsEvent.PORT_REQUEST_RESULT, AnalyticsParam.RESULT to "z")

        // 转换为 key-value map（去除首尾空白，跳过空值）
        val configMap = mutableMapOf<String, String>()
        // Values that are blank after trimming are dropped, and a later entry with the same key
        // replaces an earlier one; for example v = "  5 " is stored as "5", while v = "   " is
        // skipped.
        configList.forEach { config ->
            if (!TextUtils.isEmpty(config.v.trim())) {
                configMap[config.keyMark] = config.v.trim()
            }
        }

        // The value has the form "seconds,count": "5,3" stores 5 as the auto-close seconds and 3
        // as the show count. With a single part such as "5", the first write has already been
        // applied before parts[1] throws, so only the seconds change.
        configMap["inter_ad_list_config_new"]?.let { interValue ->
            AppLogger.logDetail("inter_ad_list_config_new=$interValue")
            try {
                val parts = interValue.split(",").toTypedArray()
                val autoCloseSecond = parts[0].toInt()
                // 未初始化时只触发创建，写入仍使用此前读取的引用
                val adPrefs = AdPrefs.prefs
                // initPrefs is called only when the handle is still null.
                if (adPrefs == null) {
                    AdPrefs.initPrefs()
                }
                adPrefs.edit().putInt(
                    "sp_inter_list_auto_close_second",
                    autoCloseSecond
                ).apply()
                adPrefs.edit().putInt(
                    "sp_inter_list_show_count",
                    parts[1].toInt()
                ).apply()
            } catch (e: Exception) {
            }
        }

        // The form is "free,switch": "2,4" stores 2 as the free played count and 4 as the switch
        // count. A single part writes only the first value before the exception is dropped.
        configMap["ep_play_ad_config"]?.let { epPlay ->
            AppLogger.logDetail("ep_play_ad_config=$epPlay")
            try {
                val parts = epPlay.split(",").toTypedArray()
                if (AdIdPrefs.prefs == null) {
                    AdIdPrefs.prefs = AdIdPrefs.getPrefs()
                }
                AdIdPrefs.prefs.edit().putInt(
                    "app_inter_ad_video_played_free_count",
                    parts[0].toInt()
                ).apply()
                // Each write re-checks the handle, so both writes in this block go through the
                // same lazily created prefs.
                if (AdIdPrefs.prefs == null) {
                    AdIdPrefs.prefs = AdIdPrefs.getPrefs()
                }
                AdIdPrefs.prefs.edit().putInt(
                    "app_inter_ad_video_played_switch_count",
                    parts[1].toInt()
                ).apply()
            } catch (e: Exception) { }
        }

        // The value must be a plain integer; a non-numeric value throws in toInt and the stored
        // limit stays as it was.
        configMap["push_show_upper_limit"]?.let { push ->
            AppLogger.logDetail("push_show_upper_limit=$push")
            try {
                if (PushPrefs.prefs == null) {
                    PushPrefs.prefs = PushPrefs.getPrefs()
                }
                PushPrefs.prefs.edit().putInt(
                    "sp_push_show_upper_limit",
                    push.toInt()
                ).apply()
            } catch (e: Exception) { }
        }

        // toBoolean yields true only for "true" in any letter case; "1", "yes" or anything else
        // stores false.
        configMap["native_list_compare_revenue"]?.let { native ->
            AppLogger.logDetail("native_list_compare_revenue=$native")
            try {
                if (AdIdPrefs.prefs == null) {
                    AdIdPrefs.prefs = AdIdPrefs.getPrefs()
                }
                AdIdPrefs.prefs.edit().putBoolean(
                    "native_list_compare_revenue",
                    native.toBoolean()
                ).apply()
            } catch (e: Exception) { }
        }

        // The form is "count,seconds": "3,60" stores a show count of 3 and an interval of 60000,
        // because the second part is multiplied by 1000 before it is stored.
        configMap["short_hot_drama_recommend_config"]?.let { recommend ->
            AppLogger.logDetail("short_hot_drama_recommend_config=$recommend")
            try {
                val parts = recommend.split(",").toTypedArray()
                if (AdIdPrefs.prefs == null) {
                    AdIdPrefs.prefs = AdIdPrefs.getPrefs()
                }
                AdIdPrefs.prefs.edit().putInt(
                    "sp_set_hot_drama_recommend_show_count",
                    parts[0].toInt()
                ).apply()
                if (AdIdPrefs.prefs == null) {
                    AdIdPrefs.prefs = AdIdPrefs.getPrefs()
                }
                AdIdPrefs.prefs.edit().putInt(
                    "sp_set_hot_drama_recommend_show_interval",
                    parts[1].toInt() * 1000
                ).apply()
            } catch (e: Exception) { }
        }

        // This block is the only place in this method that passes a value to setUserCountry.
        configMap["country"]?.let { country ->
            AppLogger.logDetail("reel_rocket_country_code=$country")
            try {
                UserPrefs.setUserCountry(country)
            } catch (e: Exception) { }
        }

        // The dynamic configuration is stored as the raw string; no parsing or checking happens
        // here.
        configMap["dynamic_configuration_new"]?.let { dynamicConfig ->
            try {
                AppLogger.logDetail("reel_rocket_dynamic_configuration")
                if (DynamicPrefs.prefs == null) {
                    DynamicPrefs.prefs = DynamicPrefs.getPrefs()
                }
                DynamicPrefs.prefs.edit().putString(
                    "sp_dynamic_remote_config",
                    dynamicConfig
                ).apply()
            } catch (e: Exception) { }
        }

        // This raw string is also passed to the ad id block below, which reads it straight from
        // the map rather than from the prefs.
        configMap["reel_rocket_dynamic_ab_test_config_new"]?.let { abTestConfig ->
            try {
                AppLogger.logDetail("reel_rocket_dynamic_ab_test_config_new")
                if (DynamicPrefs.prefs == null) {
                    DynamicPrefs.prefs = DynamicPrefs.getPrefs()
                }
                DynamicPrefs.prefs.edit().putString(
                    "sp_ab_test_config",
                    abTestConfig
                ).apply()
            } catch (e: Exception) { }
        }

        // The parsed ad id config is combined with the A/B test and country entries from the same
        // map, and either one is passed as an empty string when the server left it out. A null
        // parse result makes the assertion throw, and that exception is dropped like a parse
        // error.
        configMap["tv_dynamic_ad_id_config"]?.let { adIdConfig ->
            try {
                AppLogger.logDetail("reel_rocket_tv_dynamic_ad_id_config")
                if (adIdConfig.isNotEmpty()) {
                    val bean = ReelRocketAPP.appScope.parse(
                        AdIdConfig::class.java, adIdConfig
                    )
                    ConfigHelper.applyAdIdAbTest(
                        bean!!,
                        configMap["reel_rocket_dynamic_ab_test_config_new"] ?: "",
                        configMap["country"] ?: ""
                    )
                }
            } catch (e: Exception) { }
        }

        // An empty value stores nothing; otherwise the raw string is stored first and, for users
        // that UserPrefs does not report as new, the retained ad config is refreshed straight
        // away.
        configMap["tv_dynamic_ad_id_retain_user_config"]?.let { retainUser ->
            try {
                AppLogger.logDetail("tv_dynamic_ad_id_retain_user_config")
                if (retainUser.isNotEmpty()) {
                    if (AdIdPrefs.prefs == null) {
                        AdIdPrefs.prefs = AdIdPrefs.getPrefs()
                    }
                    AdIdPrefs.prefs.edit().putString(
                        "sp_ad_config_retain_user",
                        retainUser
                    ).apply()
                    if (!UserPrefs.isNewUser()) {
                        ConfigHelper.updateRetainedAdConfig()
                    }
                }
            } catch (e: Exception) { }
        }


        // The flag is true only when the value parses as the integer 1; "0" or "2" store false,
        // and a non-integer such as "true" throws and leaves the stored flag unchanged.
        configMap["reel_rocket_upload_ad_revenue"]?.let { revenue ->
            try {
                AppLogger.logDetail("reel_rocket_upload_ad_revenue=$revenue")
                if (AdIdPrefs.prefs == null) {
                    AdIdPrefs.prefs = AdIdPrefs.getPrefs()
                }
                AdIdPrefs.prefs.edit().putBoolean(
                    "sp_config_upload_ad_revenue",
                    revenue.toInt() == 1
                ).apply()
            } catch (e: Exception) { }
        }

        // The countdown is stored as a plain integer; a value that does not parse leaves the
        // previous countdown in place.
        configMap["reelrocket_video_detail_reward_count_down"]?.let { countDown ->
            try {
                AppLogger.logDetail("reel_rocket_sp_video_detail_count_down=$countDown")
                if (AdIdPrefs.prefs == null) {
                    AdIdPrefs.prefs = AdIdPrefs.getPrefs()
                }
                AdIdPrefs.prefs.edit().putInt(
                    "sp_video_detail_count_down",
                    countDown.toInt()
                ).apply()
            } catch (e: Exception) { }
        }

        // The share setting is stored as an integer switch; a value that does not parse is
        // ignored.
        configMap["reelrocket_share_config"]?.let { shareConfig ->
            try {
                AppLogger.logDetail("reel_rocket_share_config=$shareConfig")
                if (AdIdPrefs.prefs == null) {
                    AdIdPrefs.prefs = AdIdPrefs.getPrefs()
                }
                AdIdPrefs.prefs.edit().putInt(
                    "sp_share_turn_or_off",
                    shareConfig.toInt()
                ).apply()
            } catch (e: Exception) { }
        }

        // The invite reward amount is stored as an integer; a value that does not parse is
        // ignored.
        configMap["invitation"]?.let { invitation ->
            try {
                AppLogger.logDetail("reel_rocket_invitation=$invitation")
                if (AdIdPrefs.prefs == null) {
                    AdIdPrefs.prefs = AdIdPrefs.getPrefs()
                }
                AdIdPrefs.prefs.edit().putInt(
                    "sp_invite_user_reward_coins",
                    invitation.toInt()
                ).apply()
            } catch (e: Exception) { }
        }

        // The floating window show count is stored as an integer; a value that does not parse is
        // ignored.
        configMap["reelrocket_floating_window"]?.let { floating ->
            try {
                AppLogger.logDetail("reel_rocket_floating_window=$floating")
                if (AdIdPrefs.prefs == null) {
                    AdIdPrefs.prefs = AdIdPrefs.getPrefs()
                }
                AdIdPrefs.prefs.edit().putInt(
                    "sp_floating_window_show_count",
                    floating.toInt()
                ).apply()
            } catch (e: Exception) { }
        }

        // The login popup settings go to UserPrefs, not AdIdPrefs, so readers must look them up
        // there.
        configMap["reelrocket_login_pop_show_count"]?.let { loginPopShowCount ->
            AppLogger.logDetail("reel_rocket_login_pop_show_count=$loginPopShowCount")
            try {
                if (UserPrefs.prefs == null) {
                    UserPrefs.prefs = UserPrefs.getPrefs()
                }
                UserPrefs.prefs.edit().putInt(
                    "sp_login_pop_show_count",
                    loginPopShowCount.toInt()
                ).apply()
            } catch (e: Exception) { }
        }

        // The interval is stored exactly as received; no unit conversion is applied, unlike the
        // hot drama interval above.
        configMap["reelrocket_login_pop_interval_time"]?.let { loginPopInterval ->
            AppLogger.logDetail("reel_rocket_login_pop_interval_time=$loginPopInterval")
            try {
                if (UserPrefs.prefs == null) {
                    UserPrefs.prefs = UserPrefs.getPrefs()
                }
                UserPrefs.prefs.edit().putInt(
                    "sp_login_pop_interval_time",
                    loginPopInterval.toInt()
                ).apply()
            } catch (e: Exception) { }
        }

        // The offer recommend interval is stored unconverted in UserPrefs; a value that does not
        // parse is ignored.
        configMap["reelrocket_offer_recommend_interval_time"]?.let { offerRecommendInterval ->
            AppLogger.logDetail("reel_rocket_offer_recommend_interval_time=$offerRecommendInterval")
            try {
                if (UserPrefs.prefs == null) {
                    UserPrefs.prefs = UserPrefs.getPrefs()
                }
                UserPrefs.prefs.edit().putInt(
                    "sp_offer_recommend_interval_time",
                    offerRecommendInterval.toInt()
                ).apply()
            } catch (e: Exception) { }
        }

        // The server key ends in "show_time", but the value is stored under
        // "sp_offer_recommend_show_count", so readers must use that preference key.
        configMap["reelrocket_offer_recommend_show_time"]?.let { offerRecommendShow ->
            AppLogger.logDetail("reel_rocket_offer_recommend_show_time=$offerRecommendShow")
            try {
                if (UserPrefs.prefs == null) {
                    UserPrefs.prefs = UserPrefs.getPrefs()
                }
                UserPrefs.prefs.edit().putInt(
                    "sp_offer_recommend_show_count",
                    offerRecommendShow.toInt()
                ).apply()
            } catch (e: Exception) { }
        }

        // The community setting is stored as the raw string in AdIdPrefs, with no parsing.
        configMap["community_manage"]?.let { communityManage ->
            AppLogger.logDetail("reel_rocket_community_manage=$communityManage")
            try {
                if (AdIdPrefs.prefs == null) {
                    AdIdPrefs.prefs = AdIdPrefs.getPrefs()
                }
                AdIdPrefs.prefs.edit().putString(
                    "app_community_manage",
                    communityManage
                ).apply()
            } catch (e: Exception) { }
        }
    }
}
