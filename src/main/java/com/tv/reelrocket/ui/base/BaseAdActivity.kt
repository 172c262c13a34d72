/*
 * Extends BaseActivity with ad setup and an interstitial rule for returns from drama detail.
 * onCreate loads the reward loading timeout into AdShower, re-registers the AppState lifecycle
 * callbacks, sets the preload tag and reposts the cleanup task. onActivityResult handles result
 * code 450001. A counter grants the first configured returns without an interstitial, after which
 * a minimum interval since the last interstitial decides whether AdShower shows one.
 */
package com.tv.reelrocket.ui.base

import android.app.Application
import android.content.Intent
import android.os.Bundle
import adtype.AdType
import ads.reward.AdShower
import androidx.viewbinding.ViewBinding
import app.lifecycle.AppState
import app.prefs.AdIdPrefs
import app.prefs.AdPrefs as VideoConfigPrefs
import tracking.reportNotShown as reportAdNotShown

abstract class BaseAdActivity<VB : ViewBinding> : BaseActivity<VB>() {
    /**
     * This is final, so subclasses use the BaseActivity hooks, which run inside super.onCreate
     * before the ad setup below.
     */
    final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        if (AdIdPrefs.prefs == null) {
            AdIdPrefs.prefs = AdIdPrefs.getPrefs()
        }
        // 30000 ms is used when no value is stored.
        AdShower.rewardLoadingTime = AdIdPrefs.prefs!!.getLong("sp_reward_loading_time", 30000L)

        val context = AppState.appContext
        if (context != null) {
            (context as Application).unregisterActivityLifecycleCallbacks(AppState.lifecycleCallbacks)
            context.registerActivityLifecycleCallbacks(AppState.lifecycleCallbacks)
        }
        AppState.preloadTag = "preload"
        val mainHandler = AppState.mainHandler
        val cleanupTask = AppState.cleanupTask
        // Removing before posting leaves at most one pending cleanupTask, which runs on a later
        // turn of the main loop.
        mainHandler.removeCallbacks(cleanupTask)
        mainHandler.postDelayed(cleanupTask, 0L)
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    final override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every other result code is ignored.
        if (resultCode == 450001) {
            val configPrefs = VideoConfigPrefs.prefs
            val configCount = configPrefs.getInt("sp_video_config_epDetailBackInterstitialFreeCount", 3)
            if (AdIdPrefs.prefs == null) {
                AdIdPrefs.prefs = AdIdPrefs.getPrefs()
            }
            var showCount = AdIdPrefs.prefs!!.getInt("sp_has_free_inter_ad_count", 0)
            // The first configured number of returns show no interstitial
            if (showCount < configCount) {
                // With the default of 3, stored counts 0, 1 and 2 become 1, 2 and 3 and skip the
                // ad. From 3 on, the interval check decides. This code never lowers the counter.
                showCount++
                if (AdIdPrefs.prefs == null) {
                    AdIdPrefs.prefs = AdIdPrefs.getPrefs()
                }
                AdIdPrefs.prefs!!.edit().putInt("sp_has_free_inter_ad_count", showCount).apply()
                reportAdNotShown(AdType.Interstitial, "drama_detail_back", "not_show_new_protect")
            } else {
                val configInterval =
                    configPrefs.getLong("sp_video_config_epDetailBackInterstitialTimeInterval", 180000L)
                val now = System.currentTimeMillis()
                if (AdIdPrefs.prefs == null) {
                    AdIdPrefs.prefs = AdIdPrefs.getPrefs()
                }
                // This code does not write the last-show time. When it is missing it reads as 0,
                // the interval is huge, and the ad is shown.
                val interval = now - AdIdPrefs.prefs!!.getLong("app_inter_ad_show_time", 0L)
                // Skip when the last interstitial was shown too recently
                if (interval < configInterval) {
                    // For example, with the default 180000 ms, a last show 120000 ms ago is
                    // skipped.
                    reportAdNotShown(AdType.Interstitial, "drama_detail_back", "not_show_same_scene")
                } else {
                    AdShower.show(this, "drama_detail_back")
                }
            }
        }
    }
}
