/*
 * Fetches the recommended list into the view model, then decides from four stored values whether
 * the recommendation may be shown. The show count must be below its limit, and enough time must
 * have passed since the last show.
 */
package app.ellatia

import app.prefs.AdIdPrefs
import com.tv.reelrocket.ReelRocketAPP
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

class RecommendLoader(
    @JvmField val target: ShortPlayViewModel
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val deferred = scope.async(Dispatchers.IO + SupervisorJob(), block = { ShortPlayListRequest("ellatia/get/category/recommend/v1", null, null)(this) })
        // If the request throws, await rethrows and neither the list nor canShowRecommend is
        // updated.
        target.recommendList = deferred.await()

        // 判断是否允许显示推荐
        if (AdIdPrefs.prefs == null) {
            AdIdPrefs.prefs = AdIdPrefs.getPrefs()
        }
        val configIntervalTime = AdIdPrefs.prefs!!.getInt("sp_set_hot_drama_recommend_show_interval", 0)
        if (AdIdPrefs.prefs == null) {
            AdIdPrefs.prefs = AdIdPrefs.getPrefs()
        }
        val lastShowTime = AdIdPrefs.prefs!!.getLong("sp_set_hot_drama_recommend_last_show_time", 0L)
        if (AdIdPrefs.prefs == null) {
            AdIdPrefs.prefs = AdIdPrefs.getPrefs()
        }
        val hasShowCount = AdIdPrefs.prefs!!.getInt("sp_set_hot_drama_recommend_has_show_count", 0)
        if (AdIdPrefs.prefs == null) {
            AdIdPrefs.prefs = AdIdPrefs.getPrefs()
        }
        val configShowCount = AdIdPrefs.prefs!!.getInt("sp_set_hot_drama_recommend_show_count", 3)
        val msg = "configIntervalTime=${configIntervalTime}_IntervalTime=${System.currentTimeMillis() - lastShowTime}" +
                "_configShowCount=${configShowCount}_HasShowCount=$hasShowCount"
        val app = ReelRocketAPP.instance
        // Times are in milliseconds. With the defaults (interval 0, last show 0, shown 0 of 3)
        // this is true; once 3 shows are counted it is false.
        target.canShowRecommend = hasShowCount < configShowCount &&
                System.currentTimeMillis() - lastShowTime > configIntervalTime
    }

}
