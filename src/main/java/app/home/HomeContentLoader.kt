/*
 * Assembles the home feed: three requests start concurrently on Dispatchers.IO, are awaited in
 * order, and their results are appended to repo.items as a banner, an optional record section and
 * a title plus content block per category, before the list is posted once.
 */
package app.home

import com.tv.reelrocket.R
import com.tv.reelrocket.data.model.BannerBean
import com.tv.reelrocket.data.model.RecommendBean
import com.tv.reelrocket.data.model.ShortPlayInfo
import com.tv.reelrocket.data.model.VideoBean
import com.tv.reelrocket.data.model.VideoPageBean
import com.tv.reelrocket.data.model.VideoPageRecordBean
import com.tv.reelrocket.data.model.VideoTitleBean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import app.store.ui.RecommendTypeQueryAlt
import appcontext.AppContextHolder
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async

internal suspend fun CoroutineScope.homeReq(repo: HomeRepository) {
    val scope = this
    // Each async gets its own SupervisorJob as parent, so a failed request does not cancel this
    // scope or its siblings; its exception is rethrown at the matching await.
    val deferredRecommend = scope.async(Dispatchers.IO + SupervisorJob(), block = { shortPlayListRequest<List<ShortPlayInfo>>("ellatia/recommend/v1", null, RecommendTypeQueryAlt) })
    val apiRecommendAwaiter = deferredRecommend
    val deferredWatchHistory = scope.async(Dispatchers.IO + SupervisorJob(), block = { watchHistoryRequest("ellatia/watch/history", null, null) })
    val apiWatchHistoryAwaiter = deferredWatchHistory
    val deferredVideoCategories = scope.async(Dispatchers.IO + SupervisorJob(), block = { categoryListRequest("ellatia/category/v1", null, null) })
    val apiVideoCategoriesAwaiter = deferredVideoCategories
    val mainArrayList = repo.items
    // Awaiting in this order fixes the layout: the banner is appended first, whichever request
    // finishes first.
    val list1 = apiRecommendAwaiter.await()
    mainArrayList.add(BannerBean(list1))
    val list2 = apiWatchHistoryAwaiter.await()
    // When items starts empty, the title and page land at indexes 1 and 2 right after the banner,
    // the positions refreshRecord checks and patches.
    if (!list2.isNullOrEmpty()) {
        val string = AppContextHolder.getContext().getString(R.string.record)
        mainArrayList.add(VideoTitleBean(string))
        val list3 = list2.take(3)
        mainArrayList.add(VideoPageRecordBean(list3))
    }
    val list4 = apiVideoCategoriesAwaiter.await()
    val size = list4.size
    for (i in 0 until size) {
        val category = list4[i]
        mainArrayList.add(VideoTitleBean(category.content))
        // The last category becomes individual RecommendBean rows; each earlier one becomes a
        // single VideoPageBean. With three categories of four videos: title, page(4), title,
        // page(4), title, then four RecommendBean items.
        if (i == list4.size - 1) {
            val ellatiaVOS = category.ellatiaInfoVOList
            for (j in ellatiaVOS.indices) {
                mainArrayList.add(RecommendBean(ellatiaVOS[j], category.categoryId))
            }
        } else {
            val arrayList = ArrayList<VideoBean>()
            val ellatiaVOS2 = category.ellatiaInfoVOList
            for (j in ellatiaVOS2.indices) {
                arrayList.add(VideoBean(ellatiaVOS2[j], category.categoryId))
            }
            mainArrayList.add(VideoPageBean(arrayList))
        }
    }
    repo.itemsData.post(mainArrayList)
}
