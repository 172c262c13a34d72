/*
 * Loads the recommendation list on the IO dispatcher and publishes it, plus one randomly chosen
 * item, to the view model. On the first successful run it also caches up to ten items as JSON in
 * play-progress preferences. A boolean flag in the same preferences marks the cache as written, so
 * later runs stop after updating the view model.
 */
package app.api

import app.prefs.PlayProgressPrefs
import app.store.ui.DispatchLambda
import appcontext.AppContextHolder
import com.tv.reelrocket.ReelRocketAPP
import com.tv.reelrocket.data.model.ShortPlayInfo
import util.StringFormatHelper
import app.home.HomeViewModel
import kotlinx.coroutines.CoroutineScope
import kotlin.random.Random
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async

suspend fun CoroutineScope.RecommendCacheTask(viewModel: HomeViewModel) {
    val list = this.async(Dispatchers.IO + SupervisorJob(), block = { RecommendFetcher("ellatia/recommend/v1", null, DispatchLambda.RecommendTypeQuery) }).await()
    // A null or empty list leaves the view model untouched; it also keeps Random.nextInt from
    // receiving zero, which would throw.
    if (list.isNullOrEmpty()) {
        return
    }
    viewModel.recommendList.value = list
    val size = list.size
    // Picks an index in 0 until size, so a 25-item list yields 0 to 24.
    val nextInt = Random.nextInt(size)
    viewModel.randomItem.value = list[nextInt]
    if (PlayProgressPrefs.prefs == null) {
        PlayProgressPrefs.prefs = AppContextHolder.getContext().getSharedPreferences("sp_video_data", 0)
    }
    val alreadySaved = PlayProgressPrefs.prefs!!.getBoolean("is_set_push_video_data", false)
    val idList = java.util.ArrayList<Long>()
    if (alreadySaved) {
        return
    }
    if (PlayProgressPrefs.prefs == null) {
        PlayProgressPrefs.prefs = PlayProgressPrefs.createPrefs()
    }
    // Store the first ten items and their ids only once
    val edit = PlayProgressPrefs.prefs!!.edit()
    val firstItems = list.take(10)
    val it = firstItems.iterator()
        while (it.hasNext()) {
        val next = it.next() as ShortPlayInfo
        idList.add(next.id)
        edit.putString("app_video_detail_" + next.id, ReelRocketAPP.appScope.toJson(next))
    }
    // The flag is written last, after the item entries and the id list.
    edit.apply()
    if (PlayProgressPrefs.prefs == null) {
        PlayProgressPrefs.prefs = PlayProgressPrefs.createPrefs()
    }
    PlayProgressPrefs.prefs!!.edit().putString("app_video_detail_id_list", ReelRocketAPP.appScope.toJson(idList)).apply()
    if (PlayProgressPrefs.prefs == null) {
        PlayProgressPrefs.prefs = AppContextHolder.getContext().getSharedPreferences("sp_video_data", 0)
    }
    StringFormatHelper.putBoolean(PlayProgressPrefs.prefs, "is_set_push_video_data", true)
}
