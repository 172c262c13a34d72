/*
 * Handles main tab switches by deciding whether to show an interstitial ad, then logs a tab-show
 * analytics event whose source is the tab just left. A switch the activity flags as programmatic
 * skips the ad logic, and the flag is then cleared. For user switches, a stored free quota is used
 * up first, and after that a minimum time since the last ad is required. onTabUnselected stores
 * the name of the tab being left, and the following onTabSelected reads it, because TabLayout
 * dispatches unselect before select.
 */
package app.api

import ads.reward.AdShower
import adtype.AdType
import app.ads.AdFeedbackAction
import analytics.AnalyticsEvent
import analytics.AnalyticsParam
import app.prefs.AdIdPrefs
import app.prefs.AdPrefs
import app.prefs.CommonPrefs
import abtest.AppUtils.trackAnalyticsEvent
import tracking.reportNotShown as reportAdEvent
import com.google.android.material.tabs.TabLayout
import com.tv.reelrocket.MainActivity
import logging.AppLogger

class MainTabListener(val activity: MainActivity) : TabLayout.OnTabSelectedListener {

    override fun onTabSelected(tab: TabLayout.Tab?) {
        AppLogger.log("onTabSelected, tab = ${tab?.position}", "TabLayout")
        if (!activity.programmaticTabChange) {
            val adShower = AdShower
            val adTimingConfig = AdPrefs.prefs
            // With no stored config the free quota is 2, so the first two user switches only raise
            // the counter and show no ad.
            val maxChangeTabShowCount = adTimingConfig.getInt("sp_video_config_changeTabInterstitialFreeCount", 2)
            // The preference store is created lazily before each read or write, and the same check
            // repeats below.
            if (AdIdPrefs.prefs == null) {
                AdIdPrefs.prefs = AdIdPrefs.getPrefs()
            }
            // 插屏广告已经展示的次数
            val changeTabInterShowCount = AdIdPrefs.prefs!!.getInt("app_inter_ad_change_tab_show_count", 0)
            // For example, with a maximum of 2 and a count of 1, the count becomes 2 and the ad is
            // reported as not shown; the next switch goes on to the time check.
            if (changeTabInterShowCount < maxChangeTabShowCount) {
                if (AdIdPrefs.prefs == null) {
                    AdIdPrefs.prefs = AdIdPrefs.getPrefs()
                }
                AdIdPrefs.prefs!!.edit().putInt("app_inter_ad_change_tab_show_count", changeTabInterShowCount + 1).apply()
                reportAdEvent(AdType.Interstitial, "click_tab", "not_show_new_protect")
                // 忽略广告展示
            } else {
                //当前配置的插屏广告的展示间隔
                val interTimeInterval = adTimingConfig.getLong("sp_video_config_changeTabInterstitialTimeInterval", 60 * 1000L)
                if (AdIdPrefs.prefs == null) {
                    AdIdPrefs.prefs = AdIdPrefs.getPrefs()
                }
                //距上次展示的时间
                val lastShowTime = System.currentTimeMillis() - AdIdPrefs.prefs!!.getLong("app_inter_ad_change_tab_show_time", 0L)
                // For example, an ad shown 30 s ago with a 60 s interval gives 30,000 < 60,000, so
                // the ad is skipped.
                if (lastShowTime < interTimeInterval) {
                    reportAdEvent(AdType.Interstitial, "click_tab", "not_show_same_scene")
                    // 忽略广告展示
                } else {
                    // Only this branch hands off to the ad shower, together with the change-tab
                    // save handler from AdFeedbackAction.
                    adShower.showInterstitialIfIntervalPassed(activity, "click_tab", saveShowTimeHandler = AdFeedbackAction.saveChangeTabTime())
                }
            }
            if (CommonPrefs.sharedPreferences == null) {
                CommonPrefs.sharedPreferences = CommonPrefs.create()
            }
            // Every user switch, whether an ad was shown or not, records that the user has clicked
            // something.
            CommonPrefs.sharedPreferences!!.edit().putBoolean("user_has_click_any", true).apply()
        }
        // The flag is reset on every call, so it covers only one selection.
        activity.programmaticTabChange = false
        // A null tab or a position outside 0–3 sends no event.
        when (tab?.position) {
            0 -> trackAnalyticsEvent(AnalyticsEvent.HOME_PAGE_SHOW, AnalyticsParam.SHOW to "homepage", AnalyticsParam.SOURCE to activity.lastTabName)
            1 -> trackAnalyticsEvent(AnalyticsEvent.SHORTS_TAB_SHOW, AnalyticsParam.SHOW to "shorts_tab", AnalyticsParam.SOURCE to activity.lastTabName)
            2 -> trackAnalyticsEvent(AnalyticsEvent.REWARDS_PAGE_SHOW, AnalyticsParam.SHOW to "rewards_tab", AnalyticsParam.SOURCE to activity.lastTabName)
            3 -> trackAnalyticsEvent(AnalyticsEvent.ME_TAB_SHOW, AnalyticsParam.SHOW to "me_tab", AnalyticsParam.SOURCE to activity.lastTabName)
        }
    }

    // 当一个 Tab 从选中状态变为未选中状态时调用
    override fun onTabUnselected(tab: TabLayout.Tab) {
        // A position outside 0–3 keeps the previous name.
        when (tab.position) {
            0 -> activity.lastTabName = "homepage"
            1 -> activity.lastTabName = "shorts_tab"
            2 -> activity.lastTabName = "reward_tab"
            3 -> activity.lastTabName = "me_tab"
        }
    }

    // 当一个 Tab 在已经选中的状态下被再次选中时调用
    override fun onTabReselected(tab: TabLayout.Tab?) {
    }
}
