/*
 * Keeps ad timing and frequency settings in the "sp_ad_config" file, which is opened once when the
 * object initializes. saveAdConfig copies every field of an AdConfig into one editor batch and
 * applies it asynchronously. getInterstitialShowCount reads back a count with a lower bound. Here
 * prefs is a val, so the field keeps the file opened at init, and initPrefs leaves it as it is.
 */
package app.prefs

import android.content.Context
import android.content.SharedPreferences
import com.tv.reelrocket.data.model.AdConfig
import appcontext.AppContextHolder

object AdPrefs {
    /**
     * Holds both "sp_ad_config_" and "sp_video_config_" keys; both prefixes live in this one file.
     */
    @JvmField val prefs: SharedPreferences

    init {
        prefs = AppContextHolder.getContext().getSharedPreferences("sp_ad_config", Context.MODE_PRIVATE)
    }

    /**
     * Defaults to 2 when unset, and any stored value below 1 is raised to 1: a stored 0 or -3
     * returns 1, and a stored 4 returns 4.
     */
    fun getInterstitialShowCount(): Int {
        if (prefs == null) {
            initPrefs()
        }
        val count = prefs.getInt("sp_inter_list_show_count", 2)
        return if (count < 1) 1 else count
    }

    // 仅获取 SharedPreferences，不会重新赋值 prefs
    fun initPrefs() {
        AppContextHolder.getContext().getSharedPreferences("sp_ad_config", Context.MODE_PRIVATE)
    }

    /**
     * Stores each interval as 1000 times the config value, so an openAdTimeInterval of 30 is
     * stored as 30000. The free counts and splashWaitAdTime are stored unchanged.
     */
    fun saveAdConfig(adConfig: AdConfig) {
        if (prefs == null) {
            initPrefs()
        }
        // Each interval is multiplied by 1000L, so the product is a Long. Because of that, large
        // interval values do not overflow Int before they are stored. All puts land together in a
        // single apply.
        prefs.edit()
            .putLong("sp_ad_config_openAdTimeInterval", adConfig.openAdTimeInterval * 1000L)
            .putLong(
                "sp_ad_config_interstitialTimeInterval",
                adConfig.interstitialTimeInterval * 1000L
            )
            .putLong(
                "sp_video_config_epDetailBackInterstitialTimeInterval",
                adConfig.epDetailBackInterstitialTimeInterval * 1000L
            )
            .putLong(
                "sp_video_config_epPlayCompleteInterstitialTimeInterval",
                adConfig.epPlayCompleteInterstitialTimeInterval * 1000L
            )
            .putLong(
                "sp_video_config_changeTabInterstitialTimeInterval",
                adConfig.changeTabInterstitialTimeInterval * 1000L
            )
            .putLong(
                "sp_video_config_popCloseInterstitialTimeInterval",
                adConfig.popCloseInterstitialTimeInterval * 1000L
            )
            .putInt(
                "sp_video_config_epDetailBackInterstitialFreeCount",
                adConfig.epDetailBackInterstitialFreeCount
            )
            .putInt(
                "sp_video_config_epPlayCompleteInterstitialFreeCount",
                adConfig.epPlayCompleteInterstitialFreeCount
            )
            .putInt(
                "sp_video_config_changeTabInterstitialFreeCount",
                adConfig.changeTabInterstitialFreeCount
            )
            .putInt(
                "sp_video_config_popCloseInterstitialFreeCount",
                adConfig.popCloseInterstitialFreeCount
            )
            .putInt(
                "sp_video_config_splashWaitAdTime",
                adConfig.splashWaitAdTime
            )
            .putBoolean("sp_auto_unlock_ep", adConfig.autoAdUnlockEp)
            .apply()
    }
}
