/*
 * Applies server-delivered A/B test settings to this install on its first load. A JSON list of
 * AbTestConfig entries is parsed and filtered by the user's stored country, and on the strategy
 * path also by a normalised media source. A random 1..100 draw then decides whether the user
 * enters a test, and a second draw picks the group whose settings are applied. applyAbTestStrategy
 * saves a group's episode and ad settings through UnlockConfig and AdPrefs. applyAdIdAbTest passes
 * a group's AdIdConfig, or the supplied default, to MultiActionLambda.adConfigParse. Both share
 * flags in DynamicPrefs and report the chosen group as an analytics event and a BI user property.
 */
package abtest

import android.text.TextUtils
import android.view.View
import android.widget.Toast
import abtestjobs.AbTestApplyBlock
import abtestjobs.AdIdApplyBlock
import ads.reward.AdShower
import analytics.AnalyticsEvent
import analytics.AnalyticsParam
import app.prefs.AdIdPrefs
import app.prefs.AdPrefs
import app.prefs.DynamicPrefs
import app.prefs.TokenPrefs
import app.prefs.UnlockConfig
import app.prefs.UserPrefs
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.tv.reelrocket.ReelRocketAPP
import com.tv.reelrocket.bi.DataController
import com.tv.reelrocket.data.model.AbTestConfig
import com.tv.reelrocket.data.model.AdIdConfig
import org.json.JSONObject
import reward2.MultiActionLambda
import logging.AppLogger as FutureCallbacks
import java.lang.reflect.GenericArrayType
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.lang.reflect.TypeVariable
import java.lang.reflect.WildcardType
import java.util.Arrays
import java.util.HashMap
import java.util.Locale
import java.util.NoSuchElementException
import java.util.Objects

object ConfigHelper {

    var toast: Toast? = null

    /**
     * Maps a view's alpha and visibility to an integer code. A fully transparent view that is
     * VISIBLE returns the same 4 as INVISIBLE. Otherwise VISIBLE gives 2, INVISIBLE gives 4 and
     * GONE gives 3. Example: alpha 0 with VISIBLE gives 4, alpha 0.5 with VISIBLE gives 2, and
     * alpha 0 with GONE gives 3. Any other visibility value throws IllegalArgumentException.
     */
    fun getVisibilityState(view: View): Int {
        // Exact float comparison, so only an alpha of exactly 0 counts; an alpha of 0.01 is
        // treated as not transparent.
        val isTransparent = view.alpha == 0.0F

        return if (isTransparent && view.visibility == View.VISIBLE) {
            4
        } else {
            when (view.visibility) {
                View.VISIBLE -> 2
                View.INVISIBLE -> 4
                View.GONE -> 3
                else -> throw IllegalArgumentException("Unknown visibility ${view.visibility}")
            }
        }
    }
    /**
     * Chooses an episode/ad strategy group for the user and persists it. All failures, including
     * malformed JSON, are swallowed by the catch, which also skips markAbTestParsed.
     */
    fun applyAbTestStrategy() {
        try {
            // DynamicPrefs.prefs is read directly below, so it is lazily filled first; the same
            // pattern guards UserPrefs.prefs.
            if (DynamicPrefs.prefs == null) {
                DynamicPrefs.prefs = DynamicPrefs.getPrefs()
            }
            // Once this flag is true, the method returns before drawing, so an assigned user is
            // never re-drawn or moved to another group.
            if (DynamicPrefs.prefs.getBoolean("sp_user_is_in_ab_test", false)) {
                return
            }

            // Raw JSON text of the config list; it must be non-empty or the method returns at the
            // input check below.
            val getJson = DynamicPrefs.getAbTestConfig()
            if (UserPrefs.prefs == null) {
                UserPrefs.prefs = UserPrefs.getPrefs()
            }

            // A missing country yields an empty string, which ends the method at the check below.
            val userCountry = UserPrefs.prefs.getString("app_user_country", "") ?: ""

            // A missing key defaults to "Non-organic", so this is empty only when an empty string
            // was actually stored.
            val tokenPrefs = TokenPrefs.prefs.getString(
                "app_media_source",
                "Non-organic"
            ) ?: ""

            // Returning here happens before markAbTestParsed, so the same inputs are checked again
            // on a later call once they become available.
            if (tokenPrefs.isEmpty()
                || getJson.isEmpty()
                || userCountry.isEmpty()
            ) {
                return
            }
            // The draw only runs while DynamicPrefs reports a first load of the A/B test config.
            val isFirstLoadAbTest = DynamicPrefs.isFirstLoadAbTest()
            if (!isFirstLoadAbTest) {
                return
            }
            //1-100随机
            val groupTraffic = (1..100).random()

            // Normalises the stored source case-insensitively to one of three recognised
            // spellings, or to "Non-organic" for anything else. For example, "ORGANIC" becomes
            // "organic" and an unknown source becomes "Non-organic". Configs are later matched
            // against this value, again ignoring case.
            val appsflyMediaSource = when (tokenPrefs.lowercase(Locale.ROOT)) {
                "FacebookAds".lowercase(Locale.ROOT) -> "FacebookAds"
                "tiktokglobal_int".lowercase(Locale.ROOT) -> "tiktokglobal_int"
                "organic".lowercase(Locale.ROOT) -> "organic"
                else -> "Non-organic"
            }

            // The JSON is parsed as List<AbTestConfig> through ReelRocketAPP.appScope.fromJson
            // with a TypeToken. A parse error throws into the silent catch.
            val getAbTestConfigList: List<AbTestConfig> =
                ReelRocketAPP.appScope.fromJson(
                    getJson,
                    object : TypeToken<List<AbTestConfig>>() {}.type
                )
            // There is no break in this loop, so every open matching entry is processed. A later
            // match's saves replace an earlier one's, and all entries share the one groupTraffic
            // draw.
            getAbTestConfigList.forEach { getAbTestConfig ->
                if (getAbTestConfig.open) {
                    // An entry matches only when country and media source are equal ignoring case
                    // and group A has both an epConfig and an adConfig. Group A is therefore the
                    // one group always safe to apply.
                    if ((userCountry.lowercase(Locale.ROOT) == getAbTestConfig.country.lowercase(
                            Locale.ROOT
                        ))
                        && (appsflyMediaSource.lowercase(Locale.ROOT) == getAbTestConfig.mediaSource.lowercase(
                            Locale.ROOT
                        ))
                        && (getAbTestConfig.groupAConfig != null)
                        && (getAbTestConfig.groupAConfig!!.epConfig != null)
                        && (getAbTestConfig.groupAConfig!!.adConfig != null)
                    ) {
                        // groupTraffic is the entry gate. With traffic 30, a draw of 25 enters the
                        // test and a draw of 31 takes the defaultConfig branch. Traffic 0 never
                        // admits a user and traffic 100 always does.
                        if (groupTraffic <= getAbTestConfig.traffic) {
                            // A fresh 1..100 draw, independent of the traffic draw, selects the
                            // group.
                            val groupRandom = (1..100).random()

                            // Logs the matched country, media source, group count and both random
                            // draws.
                            FutureCallbacks.log(
                                ("开启abtest_应用配置_country=" + getAbTestConfig.country
                                        + "_mediaSource=" + appsflyMediaSource
                                        + "_groupCount=" + getAbTestConfig.groupCount
                                        + "_randomGroup=" + groupRandom
                                        + "_randomTraffic_" + groupTraffic)
                            )

                            // A groupCount of 1 or less admits the user but saves nothing and
                            // sends no analytics event.
                            if (getAbTestConfig.groupCount > 1) {
                                // Holds the group label ("group_a" to "group_e"). It stays empty
                                // when the required group configs are missing or the count is
                                // unsupported.
                                var dotGroupEventName: String
                                when (getAbTestConfig.groupCount) {
                                    2 -> {
                                        // With two groups, group B also needs both configs.
                                        // Otherwise the label stays empty, nothing is saved, and
                                        // the event below is still sent with an empty type.
                                        if ((getAbTestConfig.groupBConfig != null)
                                            && (getAbTestConfig.groupBConfig!!.epConfig != null)
                                            && (getAbTestConfig.groupBConfig!!.adConfig != null)
                                        ) {
                                            //50%分组
                                            if (groupRandom in 1..50) {
                                                // A draw of 1..50 (50 values) selects group A, whose
                                                // episode config is saved before its ad config.
                                                UnlockConfig.saveEpConfig(getAbTestConfig.groupAConfig!!.epConfig)
                                                AdPrefs.saveAdConfig(getAbTestConfig.groupAConfig!!.adConfig)
                                                dotGroupEventName = "group_a"
                                            } else {
                                                // A draw of 51..100 selects group B.
                                                UnlockConfig.saveEpConfig(getAbTestConfig.groupBConfig!!.epConfig)
                                                AdPrefs.saveAdConfig(getAbTestConfig.groupBConfig!!.adConfig)
                                                dotGroupEventName = "group_b"
                                            }
                                            // saveAbTestSuccess is called only on paths where a
                                            // group's configs were actually saved.
                                            DynamicPrefs.saveAbTestSuccess()
                                        } else {
                                            dotGroupEventName = ""
                                        }
                                    }

                                    // With three groups, B and C each need both configs. The draw
                                    // splits as 1..33 for A (33 values), 34..67 for B (34 values)
                                    // and 68..100 for C (33 values).
                                    3 -> if ((getAbTestConfig.groupBConfig != null)
                                        && (getAbTestConfig.groupBConfig!!.epConfig != null)
                                        && (getAbTestConfig.groupBConfig!!.adConfig != null)
                                        && (getAbTestConfig.groupCConfig != null)
                                        && (getAbTestConfig.groupCConfig!!.epConfig != null)
                                        && (getAbTestConfig.groupCConfig!!.adConfig != null)
                                    ) {
                                        //A：33% B：33% C：34%
                                        if (groupRandom in 1..33) {
                                            UnlockConfig.saveEpConfig(getAbTestConfig.groupAConfig!!.epConfig)
                                            AdPrefs.saveAdConfig(getAbTestConfig.groupAConfig!!.adConfig)
                                            dotGroupEventName = "group_a"
                                        } else if (groupRandom in 34..67) {
                                            UnlockConfig.saveEpConfig(getAbTestConfig.groupBConfig!!.epConfig)
                                            AdPrefs.saveAdConfig(getAbTestConfig.groupBConfig!!.adConfig)
                                            dotGroupEventName = "group_b"
                                        } else {
                                            UnlockConfig.saveEpConfig(getAbTestConfig.groupCConfig!!.epConfig)
                                            AdPrefs.saveAdConfig(getAbTestConfig.groupCConfig!!.adConfig)
                                            dotGroupEventName = "group_c"
                                        }
                                        DynamicPrefs.saveAbTestSuccess()
                                    } else {
                                        dotGroupEventName = ""
                                    }

                                    // With four groups, B, C and D each need both configs. Draws
                                    // 1..25, 26..50, 51..75 and 76..100 give 25 values per group.
                                    4 -> if ((getAbTestConfig.groupBConfig != null)
                                        && (getAbTestConfig.groupBConfig!!.epConfig != null)
                                        && (getAbTestConfig.groupBConfig!!.adConfig != null)
                                        && (getAbTestConfig.groupCConfig != null)
                                        && (getAbTestConfig.groupCConfig!!.epConfig != null)
                                        && (getAbTestConfig.groupCConfig!!.adConfig != null)
                                        && (getAbTestConfig.groupDConfig != null)
                                        && (getAbTestConfig.groupDConfig!!.epConfig != null)
                                        && (getAbTestConfig.groupDConfig!!.adConfig != null)
                                    ) {
                                        //A：25% B：25% C：25% D：25%
                                        if (groupRandom in 1..25) {
                                            UnlockConfig.saveEpConfig(getAbTestConfig.groupAConfig!!.epConfig)
                                            AdPrefs.saveAdConfig(getAbTestConfig.groupAConfig!!.adConfig)
                                            dotGroupEventName = "group_a"
                                        } else if (groupRandom in 26..50) {
                                            UnlockConfig.saveEpConfig(getAbTestConfig.groupBConfig!!.epConfig)
                                            AdPrefs.saveAdConfig(getAbTestConfig.groupBConfig!!.adConfig)
                                            dotGroupEventName = "group_b"
                                        } else if (groupRandom in 51..75) {
                                            UnlockConfig.saveEpConfig(getAbTestConfig.groupCConfig!!.epConfig)
                                            AdPrefs.saveAdConfig(getAbTestConfig.groupCConfig!!.adConfig)
                                            dotGroupEventName = "group_c"
                                        } else {
                                            UnlockConfig.saveEpConfig(getAbTestConfig.groupDConfig!!.epConfig)
                                            AdPrefs.saveAdConfig(getAbTestConfig.groupDConfig!!.adConfig)
                                            dotGroupEventName = "group_d"
                                        }
                                        DynamicPrefs.saveAbTestSuccess()
                                    } else {
                                        dotGroupEventName = ""
                                    }

                                    // With five groups, B through E each need both configs.
                                    // Consecutive 20-value ranges map 1..20 to A and so on up to
                                    // 81..100 for E.
                                    5 -> if ((getAbTestConfig.groupBConfig != null)
                                        && (getAbTestConfig.groupBConfig!!.epConfig != null)
                                        && (getAbTestConfig.groupBConfig!!.adConfig != null)
                                        && (getAbTestConfig.groupCConfig != null)
                                        && (getAbTestConfig.groupCConfig!!.epConfig != null)
                                        && (getAbTestConfig.groupCConfig!!.adConfig != null)
                                        && (getAbTestConfig.groupDConfig != null)
                                        && (getAbTestConfig.groupDConfig!!.epConfig != null)
                                        && (getAbTestConfig.groupDConfig!!.adConfig != null)
                                        && (getAbTestConfig.groupEConfig != null)
                                        && (getAbTestConfig.groupEConfig!!.epConfig != null)
                                        && (getAbTestConfig.groupEConfig!!.adConfig != null)
                                    ) {
                                        //A：20% B：20% C：20% D：20% E：20%
                                        if (groupRandom in 1..20) {
                                            UnlockConfig.saveEpConfig(getAbTestConfig.groupAConfig!!.epConfig)
                                            AdPrefs.saveAdConfig(getAbTestConfig.groupAConfig!!.adConfig)
                                            dotGroupEventName = "group_a"
                                        } else if (groupRandom in 21..40) {
                                            UnlockConfig.saveEpConfig(getAbTestConfig.groupBConfig!!.epConfig)
                                            AdPrefs.saveAdConfig(getAbTestConfig.groupBConfig!!.adConfig)
                                            dotGroupEventName = "group_b"
                                        } else if (groupRandom in 41..60) {
                                            UnlockConfig.saveEpConfig(getAbTestConfig.groupCConfig!!.epConfig)
                                            AdPrefs.saveAdConfig(getAbTestConfig.groupCConfig!!.adConfig)
                                            dotGroupEventName = "group_c"
                                        } else if (groupRandom in 61..80) {
                                            UnlockConfig.saveEpConfig(getAbTestConfig.groupDConfig!!.epConfig)
                                            AdPrefs.saveAdConfig(getAbTestConfig.groupDConfig!!.adConfig)
                                            dotGroupEventName = "group_d"
                                        } else if (groupRandom in 81..100) {
                                            UnlockConfig.saveEpConfig(getAbTestConfig.groupEConfig!!.epConfig)
                                            AdPrefs.saveAdConfig(getAbTestConfig.groupEConfig!!.adConfig)
                                            dotGroupEventName = "group_e"
                                        } else {
                                            dotGroupEventName = ""
                                        }
                                        DynamicPrefs.saveAbTestSuccess()
                                    } else {
                                        dotGroupEventName = ""
                                    }

                                    else -> {
                                        // A groupCount above 5 saves nothing and still reports an
                                        // event with an empty type.
                                        dotGroupEventName = ""
                                    }
                                }
                                // Reports the assigned group label together with the config name.
                                AppUtils.trackAnalyticsEvent(
                                    AnalyticsEvent.STRATEGY_CONFIG,
                                    Pair(AnalyticsParam.TYPE, dotGroupEventName),
                                    Pair(AnalyticsParam.NAME, getAbTestConfig.name)
                                )

                                // Sets the BI user property as name_label. For example, name
                                // "spring" in group B gives "spring_group_b", and an empty label
                                // gives "spring_".
                                JSONObject().apply {
                                    put("STRATEGY_CONFIG", getAbTestConfig.name + "_" + dotGroupEventName)
                                    DataController.getBiInstance().user_set(this)
                                }
                            }
                        } else {
                            // A user outside the traffic share is reported as "defaultConfig". No
                            // settings are saved and saveAbTestSuccess is not called, so the
                            // in-test flag check above still lets the user through on a later
                            // call.
                            AppUtils.trackAnalyticsEvent(
                                AnalyticsEvent.STRATEGY_CONFIG,
                                Pair(AnalyticsParam.TYPE, "defaultConfig"),
                                Pair(AnalyticsParam.NAME, getAbTestConfig.name)
                            )

                            JSONObject().apply {
                                put("STRATEGY_CONFIG", getAbTestConfig.name + "_defaultConfig")
                                DataController.getBiInstance().user_set(this)
                            }
                        }
                    } else {
                        // Open entries that fail the match are handed, with the country and
                        // normalised source, to an AbTestApplyBlock launched through
                        // ScopeHelpers.launchGlobal.
                        ScopeHelpers.launchGlobal(
                            AbTestApplyBlock(getAbTestConfig, userCountry, appsflyMediaSource)
                        )
                    }
                }
            }
            // Reached only after the whole list was processed without an exception.
            DynamicPrefs.markAbTestParsed()

        } catch (e: java.lang.Exception) {
        }
    }


    /**
     * Decides which AdIdConfig reaches MultiActionLambda.adConfigParse: a test group's adIdConfig
     * when the user is assigned, otherwise the adIdConfig passed in. Matching uses country only;
     * media source is not considered here.
     */
    fun applyAdIdAbTest(
        adIdConfig: AdIdConfig,
        getAbTestConfigListJson: String,
        userCountry: String
    ) {
        try {
            if (DynamicPrefs.prefs == null) {
                DynamicPrefs.prefs = DynamicPrefs.getPrefs()
            }
            // This early return is the one exit that applies no config at all, not even the
            // default.
            if (DynamicPrefs.prefs.getBoolean("sp_user_is_in_ab_test", false)) {
                // 用户已处于A/B测试中
                return
            }
            // Missing list JSON or country falls back to the default config.
            if (getAbTestConfigListJson.isEmpty() || userCountry.isEmpty()) {
                MultiActionLambda.adConfigParse(adIdConfig)
                return
            }

            if (DynamicPrefs.prefs == null) {
                DynamicPrefs.prefs = DynamicPrefs.getPrefs()
            }
            // This path has its own first-load flag, which defaults to true. It is cleared at the
            // end of a completed run, after which every call applies the default directly.
            val isFirstLoad =
                DynamicPrefs.prefs.getBoolean(
                    "sp_first_load_ab_test_ad_id_dynamic_config",
                    true
                )
            if (!isFirstLoad) {
                MultiActionLambda.adConfigParse(adIdConfig)
                return
            }

            //1-100随机
            val groupTraffic = (1..100).random()
            // Same labelling scheme as in applyAbTestStrategy; it is reported per matched entry.
            var dotGroupEventName: String

            // Becomes true only when a multi-group branch assigns a group. It stays false for
            // traffic misses, group counts of 1 or less or above 5, and missing group objects, and
            // a false value triggers the default below.
            var isHasOpen = false
            val getAbTestConfigList: List<AbTestConfig> =
                ReelRocketAPP.appScope.fromJson(
                    getAbTestConfigListJson,
                    object : TypeToken<List<AbTestConfig>>() {}.type
                )
            // Only the first open config matching the country is applied
            for (getAbTestConfig in getAbTestConfigList) {
                // Closed entries are skipped entirely and never launch a block.
                if (getAbTestConfig.open) {
                    //满足国家
                    if (userCountry.lowercase(Locale.ROOT) == getAbTestConfig.country.lowercase(
                            Locale.ROOT
                        ) && getAbTestConfig.groupAConfig != null && getAbTestConfig.groupAConfig!!.adIdConfig != null
                    ) {
                        // Same traffic gate as the strategy path. For example, traffic 40 admits
                        // draws of 1..40.
                        if (groupTraffic <= getAbTestConfig.traffic) {
                            // Separate 1..100 draw for the group choice.
                            val groupRandom = (1..100).random()

                            if (getAbTestConfig.groupCount > 1) {
                                when (getAbTestConfig.groupCount) {
                                    2 -> {
                                        // Only the presence of the group B object is checked here,
                                        // not its adIdConfig. A user placed in B whose adIdConfig
                                        // is null gets no adConfigParse call, because isHasOpen is
                                        // already true and suppresses the default.
                                        if (getAbTestConfig.groupBConfig != null) {
                                            isHasOpen = true
                                            //50%分组
                                            if (groupRandom in 1..50) {
                                                // Group A's adIdConfig was confirmed non-null in the
                                                // match condition, so the double-bang is backed by
                                                // that check.
                                                MultiActionLambda.adConfigParse(getAbTestConfig.groupAConfig!!.adIdConfig!!)
                                                dotGroupEventName = "group_a"
                                            } else {
                                                if (getAbTestConfig.groupBConfig!!.adIdConfig != null) {
                                                    MultiActionLambda.adConfigParse(getAbTestConfig.groupBConfig!!.adIdConfig!!)
                                                }
                                                dotGroupEventName = "group_b"
                                            }
                                            DynamicPrefs.saveAbTestSuccess()
                                        } else {
                                            dotGroupEventName = ""
                                        }
                                    }

                                    // Three groups: 1..33 for A, 34..67 for B and 68..100 for C.
                                    // The B and C objects must exist, but their adIdConfig may be
                                    // null and then nothing is parsed.
                                    3 -> if ((getAbTestConfig.groupBConfig != null)
                                        && (getAbTestConfig.groupCConfig != null)
                                    ) {
                                        isHasOpen = true
                                        //A：33% B：33% C：34%
                                        if (groupRandom in 1..33) {
                                            MultiActionLambda.adConfigParse(getAbTestConfig.groupAConfig!!.adIdConfig!!)
                                            dotGroupEventName = "group_a"
                                        } else if (groupRandom in 34..67) {
                                            if (getAbTestConfig.groupBConfig!!.adIdConfig != null) {
                                                MultiActionLambda.adConfigParse(getAbTestConfig.groupBConfig!!.adIdConfig!!)
                                            }
                                            dotGroupEventName = "group_b"
                                        } else {
                                            if (getAbTestConfig.groupCConfig!!.adIdConfig != null) {
                                                MultiActionLambda.adConfigParse(getAbTestConfig.groupCConfig!!.adIdConfig!!)
                                            }
                                            dotGroupEventName = "group_c"
                                        }
                                        DynamicPrefs.saveAbTestSuccess()
                                    } else {
                                        dotGroupEventName = ""
                                    }

                                    // Four groups of 25 draw values each. The B, C and D objects
                                    // must exist, and their null adIdConfigs are skipped.
                                    4 -> if ((getAbTestConfig.groupBConfig != null)
                                        && (getAbTestConfig.groupCConfig != null)
                                        && (getAbTestConfig.groupDConfig != null)
                                    ) {
                                        isHasOpen = true
                                        //A：25% B：25% C：25% D：25%
                                        if (groupRandom in 1..25) {
                                            MultiActionLambda.adConfigParse(getAbTestConfig.groupAConfig!!.adIdConfig!!)
                                            dotGroupEventName = "group_a"
                                        } else if (groupRandom in 26..50) {
                                            if (getAbTestConfig.groupBConfig!!.adIdConfig != null) {
                                                MultiActionLambda.adConfigParse(getAbTestConfig.groupBConfig!!.adIdConfig!!)
                                            }
                                            dotGroupEventName = "group_b"
                                        } else if (groupRandom in 51..75) {
                                            if (getAbTestConfig.groupCConfig!!.adIdConfig != null) {
                                                MultiActionLambda.adConfigParse(getAbTestConfig.groupCConfig!!.adIdConfig!!)
                                            }
                                            dotGroupEventName = "group_c"
                                        } else {
                                            if (getAbTestConfig.groupDConfig!!.adIdConfig != null) {
                                                MultiActionLambda.adConfigParse(getAbTestConfig.groupDConfig!!.adIdConfig!!)
                                            }
                                            dotGroupEventName = "group_d"
                                        }
                                        DynamicPrefs.saveAbTestSuccess()
                                    } else {
                                        dotGroupEventName = ""
                                    }

                                    // Five groups of 20 draw values each, under the same presence
                                    // rules for B through E.
                                    5 -> if ((getAbTestConfig.groupBConfig != null)
                                        && (getAbTestConfig.groupCConfig != null)
                                        && (getAbTestConfig.groupDConfig != null)
                                        && (getAbTestConfig.groupEConfig != null)
                                    ) {
                                        isHasOpen = true
                                        //A：20% B：20% C：20% D：20% E：20%
                                        if (groupRandom in 1..20) {
                                            MultiActionLambda.adConfigParse(getAbTestConfig.groupAConfig!!.adIdConfig!!)
                                            dotGroupEventName = "group_a"
                                        } else if (groupRandom in 21..40) {
                                            if (getAbTestConfig.groupBConfig!!.adIdConfig != null) {
                                                MultiActionLambda.adConfigParse(getAbTestConfig.groupBConfig!!.adIdConfig!!)
                                            }
                                            dotGroupEventName = "group_b"
                                        } else if (groupRandom in 41..60) {
                                            if (getAbTestConfig.groupCConfig!!.adIdConfig != null) {
                                                MultiActionLambda.adConfigParse(getAbTestConfig.groupCConfig!!.adIdConfig!!)
                                            }
                                            dotGroupEventName = "group_c"
                                        } else if (groupRandom in 61..80) {
                                            if (getAbTestConfig.groupDConfig!!.adIdConfig != null) {
                                                MultiActionLambda.adConfigParse(getAbTestConfig.groupDConfig!!.adIdConfig!!)
                                            }
                                            dotGroupEventName = "group_d"
                                        } else if (groupRandom in 81..100) {
                                            // Here the label is set before the parse call. The
                                            // order has no effect, since the label is only read
                                            // afterwards.
                                            dotGroupEventName = "group_e"
                                            if (getAbTestConfig.groupEConfig!!.adIdConfig != null) {
                                                MultiActionLambda.adConfigParse(getAbTestConfig.groupEConfig!!.adIdConfig!!)
                                            }
                                        } else {
                                            dotGroupEventName = ""
                                        }
                                        DynamicPrefs.saveAbTestSuccess()
                                    } else {
                                        dotGroupEventName = ""
                                    }

                                    else -> {
                                        dotGroupEventName = ""
                                    }
                                }
                                // Reports the label and config name, as on the strategy path.
                                AppUtils.trackAnalyticsEvent(
                                    AnalyticsEvent.STRATEGY_CONFIG,
                                    Pair(AnalyticsParam.TYPE, dotGroupEventName),
                                    Pair(AnalyticsParam.NAME, getAbTestConfig.name)
                                )

                                // BI user property in name_label form, e.g. "winter_group_a".
                                JSONObject().apply {
                                    put("STRATEGY_CONFIG", getAbTestConfig.name + "_" + dotGroupEventName)
                                    DataController.getBiInstance().user_set(this)
                                }
                            }
                        } else {
                            // A traffic miss is reported as defaultConfig; isHasOpen stays false,
                            // so the default config is parsed after the loop.
                            AppUtils.trackAnalyticsEvent(
                                AnalyticsEvent.STRATEGY_CONFIG,
                                Pair(AnalyticsParam.TYPE, "defaultConfig"),
                                Pair(AnalyticsParam.NAME, getAbTestConfig.name)
                            )

                            JSONObject().apply {
                                put("STRATEGY_CONFIG", getAbTestConfig.name + "_defaultConfig")
                                DataController.getBiInstance().user_set(this)
                            }
                        }
                        // Stops at the first open entry matching the country, whether or not the
                        // user entered the test. Later entries are not visited and launch no
                        // blocks.
                        break
                    } else {
                        // Only open non-matching entries seen before the first match are handed to
                        // AdIdApplyBlock.
                        ScopeHelpers.launchGlobal(AdIdApplyBlock(getAbTestConfig, userCountry))
                    }
                }
            }

            // Covers every path where no group was assigned: no match, a traffic miss, or an
            // unsupported or incomplete group setup.
            if (!isHasOpen) {
                MultiActionLambda.adConfigParse(adIdConfig)
            }

            // The flag is cleared only after a completed run. Early returns and exceptions leave
            // it set, so a later call redoes the draw.
            if (DynamicPrefs.prefs == null) {
                DynamicPrefs.prefs = DynamicPrefs.getPrefs()
            }
            DynamicPrefs.prefs.edit()
                .putBoolean("sp_first_load_ab_test_ad_id_dynamic_config", false)
                .apply()
        } catch (e: java.lang.Exception) {
            // Any exception, such as unparsable JSON, applies the default config; the first-load
            // flag is not cleared.
            MultiActionLambda.adConfigParse(adIdConfig)
        }
    }


    /**
     * 更新老用户的配置
     */
    fun updateRetainedAdConfig() {
        // Runs only for users that UserPrefs does not consider new.
        if (!UserPrefs.isNewUser()) {
            // AdIdPrefs.prefs is filled lazily before each direct read and write in this method.
            if (AdIdPrefs.prefs == null) {
                AdIdPrefs.prefs = AdIdPrefs.getPrefs()
            }
            // JSON of the ad ID config intended for retained users. A missing key gives an empty
            // string and skips parsing.
            val adIdConfigRetainUserJson =
                AdIdPrefs.prefs.getString("sp_ad_config_retain_user", "") ?: ""
            var adIdConfigRetainUser: AdIdConfig? = null
            if (!TextUtils.isEmpty(adIdConfigRetainUserJson)) {
                try {
                    // A parse failure is swallowed and leaves the config null, which makes the
                    // method do nothing further.
                    adIdConfigRetainUser = Gson().fromJson(
                        adIdConfigRetainUserJson,
                        AdIdConfig::class.java
                    )
                } catch (e: Exception) {
                }
            }
            if (AdIdPrefs.prefs == null) {
                AdIdPrefs.prefs = AdIdPrefs.getPrefs()
            }
            // The version that was last applied, written below after a successful save.
            val adIdConfigRetainUserVersion =
                AdIdPrefs.prefs.getString("sp_ad_config_retain_user_version", "") ?: ""
            // Stays empty when no retained config parsed, or when the parsed config has a null
            // version.
            var adConfigVersion = ""
            if (adIdConfigRetainUser != null) {
                adConfigVersion = adIdConfigRetainUser.version ?: ""
            }
            // Acts only when the config's version differs from the last applied one. For example,
            // config version "3" with stored "2" is applied, while "3" with "3" is skipped. A null
            // config never applies even on a mismatch, because of the null check.
            if (!TextUtils.equals(adConfigVersion, adIdConfigRetainUserVersion)) {
                if (adIdConfigRetainUser != null) {
                    // Saves the retained config as the active ad ID config, then records its
                    // version so the next call sees equal versions and does nothing.
                    AdIdPrefs.saveAdIdConfig(adIdConfigRetainUser)
                    adConfigVersion = adIdConfigRetainUser.version ?: ""
                    if (AdIdPrefs.prefs == null) {
                        AdIdPrefs.prefs = AdIdPrefs.getPrefs()
                    }
                    AdIdPrefs.prefs.edit()
                        .putString("sp_ad_config_retain_user_version", adConfigVersion)
                        .apply()
                    // Ad placements are reinitialised only after both the config and its version
                    // have been stored.
                    AdShower.initAdPlacements()
                }
            }
        }
    }
}
