package app.ellatia

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import base.BaseViewModel
import com.tv.reelrocket.data.model.ShortPlayInfo
import com.tv.reelrocket.ui.pop.UnlockTipsPop
import app.prefs.AdIdPrefs
import com.drake.net.utils.scopeNetLife
import kotlinx.coroutines.coroutineScope

class ShortPlayViewModel : BaseViewModel() {
    val shortPlayInfoData = MutableLiveData<ShortPlayInfo>()
    val collectState = MutableLiveData<Boolean>()
    val unlockState = MutableLiveData<Int>()
    val loadingState = MutableLiveData<Boolean>()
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
        loading.value = true
        this.scopeNetLife { unlockEllatiaEpisode(vipLevel, this@ShortPlayViewModel, startEpId, endEpId, ellatiaId) }.finally { loading.value = false }
    }

    /** The names the player screens use: unlock the episode (by ad when type is 1). */
    fun unlockEpisode(context: FragmentActivity, sdkType: Int, episode: Int, ellatiaId: Long, type: Int) =
        requestPlayVideo(context, sdkType, episode, ellatiaId, type)

    fun loadEpisodes(context: FragmentActivity, sdkType: Int, episode: Int, ellatiaId: Long, type: Int) =
        requestPlayVideo(context, sdkType, episode, ellatiaId, type)

    val popup get() = unlockTipsPop

    // What VideoDetailActivity observes: the error page, the unlock result (closes the unlock
    // sheet) and the ad-unlock count, and the hot dramas of the recommend pop.
    val shortPlayLiveData get() = loadingState
    val purchaseObserver get() = unlockState
    val unlockedVideoIds get() = unlockState
    @Suppress("UNCHECKED_CAST")
    val hotDramaList get() = recommendList as List<ShortPlayInfo>?

    // The JOWO page's view of the hot dramas: whether any loaded, and whether the pop may show.
    val recommendData = MutableLiveData<List<*>>()
    val canShowRecommendData = MutableLiveData<Boolean>()

    /** Loads the hot dramas (ellatia/get/category/recommend/v1) and whether the pop may show now. */
    suspend fun getPlayListRank() = coroutineScope {
        RecommendLoader(this@ShortPlayViewModel)(this)
        recommendData.postValue(recommendList ?: emptyList<Any>())
        canShowRecommendData.postValue(canShowRecommend)
    }

    /** Collects the drama, or takes it off the list (ellatia/collect/v1); collectState follows. */
    fun collectShortPlay(info: ShortPlayInfo) {
        scopeNetLife(block = CollectToggleAction(info, this))
    }
}
