package app.ellatia

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.d0_2
import base.BaseViewModel
import callback.PlayletCallback
import com.tv.reelrocket.ui.pop.UnlockTipsPop
import app.prefs.AdIdPrefs
import com.drake.net.utils.scopeNetLife

class ShortPlayViewModel : BaseViewModel() {
    val shortPlayInfoData = d0_2<Any?>()
    val collectState = d0_2<Any?>()
    val unlockState = d0_2<Any?>()
    val loadingState = d0_2<Any?>()
    val switchCount: Int
    var lastPlayedIndex: Int
    var recommendList: List<*>? = null
    var isPopupShown = false
    var canShowRecommend = false
    var currentEpisode = -1
    var unlockTipsPop: UnlockTipsPop? = null

    init {
        // prefs is loaded on first use. Every access repeats this null check, so it works
        // whichever member runs first.
        AdIdPrefs.prefs = AdIdPrefs.prefs ?: AdIdPrefs.getPrefs()
        // Falls back to 2 when the key was never stored.
        switchCount = AdIdPrefs.prefs.getInt("app_inter_ad_video_played_switch_count", 2)
        lastPlayedIndex = -1
    }

    /**
     * Each call with canShowRecommend set counts as a showing and stamps the time, even when
     * recommendList is null and false is returned.
     */
    fun shouldShowHotRecommend(): Boolean {
        if (canShowRecommend) {
            val key = "sp_set_hot_drama_recommend_has_show_count"
            AdIdPrefs.prefs = AdIdPrefs.prefs ?: AdIdPrefs.getPrefs()
            val newCount = AdIdPrefs.prefs.getInt(key, 0) + 1
            AdIdPrefs.prefs = AdIdPrefs.prefs ?: AdIdPrefs.getPrefs()
            AdIdPrefs.prefs.edit().putInt(key, newCount).apply()
            AdIdPrefs.prefs = AdIdPrefs.prefs ?: AdIdPrefs.getPrefs()
            AdIdPrefs.prefs.edit().putLong("sp_set_hot_drama_recommend_last_show_time", System.currentTimeMillis()).apply()
        }
        return canShowRecommend && recommendList != null
    }

    fun requestPlayVideo(
        context: FragmentActivity,
        startEpId: Int,
        endEpId: Int,
        ellatiaId: Long,
        vipLevel: Int
    ) {
        // Loading is shown before the request starts. PlayletCallback with type 9 is attached as
        // the request's callback.
        loading.k(true)
        this.scopeNetLife(block = UnlockEllatiaEpisode(vipLevel, this, startEpId, endEpId, ellatiaId)).finally(PlayletCallback(this, 9))
    }
}
