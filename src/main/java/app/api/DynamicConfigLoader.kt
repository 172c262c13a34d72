/*
 * Applies the stored remote configuration for the user's country once per configuration version,
 * then runs the A/B test strategy whether or not parsing failed. It reads the raw JSON and the
 * country code from preferences, picks the country's block or the otherCountry fallback, and
 * writes ad timeouts, unlock settings and ad settings into their own preference stores. The
 * first-load flag and the applied version are saved only after every step succeeds, so a failure
 * leaves the next call to try again.
 */
package app.api

import com.tv.reelrocket.ReelRocketAPP
import com.tv.reelrocket.data.model.AdConfig
import com.tv.reelrocket.data.model.EpConfig
import app.lifecycle.AppState as ConfigUtils
import app.prefs.AdIdPrefs
import app.prefs.AdPrefs
import app.prefs.DynamicPrefs
import app.prefs.UnlockConfig
import app.prefs.UserPrefs
import abtest.ConfigHelper
import kotlinx.coroutines.CoroutineScope
import org.json.JSONObject
import logging.AppLogger

object DynamicConfigLoader {
    suspend fun CoroutineScope.loadDynamicConfig() {
        try {
            // Each prefs holder is filled lazily before use, since its field may still be null
            // here.
            if (DynamicPrefs.prefs == null) {
                DynamicPrefs.prefs = DynamicPrefs.getPrefs()
            }
            val dynamicConfig = DynamicPrefs.prefs!!.getString("sp_dynamic_remote_config", "") ?: ""

            if (UserPrefs.prefs == null) {
                UserPrefs.prefs = UserPrefs.getPrefs()
            }
            val countryCode = UserPrefs.prefs!!.getString("app_user_country", "") ?: ""

            // An empty or malformed stored string makes this throw, which skips all updates and
            // goes straight to the catch block.
            val jsonObject = JSONObject(dynamicConfig)
            val newVersionName = jsonObject.optString("version", "")
            if (DynamicPrefs.prefs == null) {
                DynamicPrefs.prefs = DynamicPrefs.getPrefs()
            }
            val oldVersionName = DynamicPrefs.prefs!!.getString("sp_load_dynamic_config_version", "")?:""
            // Plain string comparison, so any change of version triggers a reload; a missing
            // version reads as an empty string and matches an empty stored one.
            val isNeedUpdateConfig = newVersionName != oldVersionName
            Logc.i("开始解析远程配置_countryCode=${countryCode}_isNeedUpdateConfig=${isNeedUpdateConfig}")

            if (DynamicPrefs.prefs == null) {
                DynamicPrefs.prefs = DynamicPrefs.getPrefs()
            }
            val firstLoadDynamicConfig = DynamicPrefs.prefs!!.getBoolean("sp_first_load_dynamic_config", true)

            if (firstLoadDynamicConfig || isNeedUpdateConfig) {
                //获取用户国家的动态配置
                var countryConfig = jsonObject.optString(countryCode.lowercase(), "")
                // The key is the lowercased country code, so a stored code of US looks up us; with
                // no entry for it, otherCountry is used, and if that is missing too the next parse
                // throws.
                if (countryConfig.isEmpty()) {//当前国家没有配置就使用默认配置
                    countryConfig = jsonObject.optString("otherCountry")
                }
                val jsonObjectCountryConfig = JSONObject(countryConfig)

                val countryConfigStr = jsonObjectCountryConfig.optString("countryConfig")
                if (countryConfigStr.isNotEmpty()) {
                    val jsonObject = JSONObject(countryConfigStr)
                    //激励视频超时时间
                    val rewardDialogLoadingDelayTimeMillis = jsonObject.optInt("rewardDialogLoadingTimeout", 30) * 1000L
                    Logc.i("设置远程配置_rewardDialogLoadingTimeout=${rewardDialogLoadingDelayTimeMillis}")
                    if (AdIdPrefs.prefs == null) {
                        AdIdPrefs.prefs = AdIdPrefs.getPrefs()
                    }
                    AdIdPrefs.prefs!!.edit().putLong("sp_reward_loading_time", rewardDialogLoadingDelayTimeMillis).apply()

                    //广告库存检测配置值，广告超时时间从这个值获取
                    val autoAdInventoryCheck = jsonObject.optInt("autoAdInventoryCheck", 420) * 1000L//广告库存检测是配置秒数，这里要转换成毫秒
                    // With the default of 420 seconds this stores 420000.
                    Logc.i("设置远程配置_autoAdInventoryCheck=${autoAdInventoryCheck}")
                    if (AdIdPrefs.prefs == null) {
                        AdIdPrefs.prefs = AdIdPrefs.getPrefs()
                    }
                    AdIdPrefs.prefs!!.edit().putLong("sp_auto_loading_time", autoAdInventoryCheck).apply()
                    //加载广告超时时间从广告库存检测时间
                    if (AdIdPrefs.prefs == null) {
                        AdIdPrefs.prefs = AdIdPrefs.getPrefs()
                    }
                    // Reads back the value just stored under the same key; the 450000 fallback
                    // applies only when that key holds nothing.
                    ConfigUtils.adTimeoutMillis = AdIdPrefs.prefs!!.getLong("sp_auto_loading_time", 450000L)
                }
                //解锁配置
                val epConfig = jsonObjectCountryConfig.optString("epConfig", "")
                if (epConfig.isNotEmpty()) {
                    // A parse failure here abandons the remaining steps but keeps any settings
                    // already written.
                    val epConfigBean = ReelRocketAPP.jsonParser.fromJson(EpConfig::class.java, epConfig)
                    UnlockConfig.saveEpConfig(epConfigBean)
                }

                //广告配置
                val adConfig = jsonObjectCountryConfig.optString("adConfig", "")
                if (adConfig.isNotEmpty()) {
                    val adConfigBean = ReelRocketAPP.jsonParser.fromJson(AdConfig::class.java, adConfig)
                    AdPrefs.saveAdConfig(adConfigBean)
                }

                // Reached only when every step above succeeded; both markers are written last so a
                // partial load is retried on the next call.
                if (DynamicPrefs.prefs == null) {
                    DynamicPrefs.prefs = DynamicPrefs.getPrefs()
                }
                //保存值，表示这次的远程配置数据已经加载
                DynamicPrefs.prefs!!.edit().putBoolean("sp_first_load_dynamic_config", false).apply()

                if (DynamicPrefs.prefs == null) {
                    DynamicPrefs.prefs = DynamicPrefs.getPrefs()
                }
                //保存版本code，表示对应的远程配置数据已经加载
                DynamicPrefs.prefs!!.edit().putString("sp_load_dynamic_config_version", newVersionName).apply()
            }
        } catch (e: Exception) {
            // Errors are only printed; the A/B strategy below still runs.
            e.printStackTrace()
        }


        ConfigHelper.applyAbTestStrategy()
    }
}

/** The remote-config log lines (info level). */
private object Logc {
    fun i(message: String) = AppLogger.info(message)
}
