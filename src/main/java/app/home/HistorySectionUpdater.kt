/*
 * Refetches watch history and patches the record section of the home list in place, relying on
 * homeReq's layout where a record title sits at index 1 and its record page at index 2.
 */
package app.home

import com.tv.reelrocket.R
import com.tv.reelrocket.data.model.VideoPageRecordBean
import com.tv.reelrocket.data.model.VideoTitleBean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import appcontext.AppContextHolder
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async

internal suspend fun CoroutineScope.refreshRecord(repo: HomeRepository) {
    val scope = this
    val deferredVideoWatchHistory = scope.async(Dispatchers.IO + SupervisorJob(), block = { watchHistoryRequest("ellatia/watch/history", null, null) })
    val apiVideoWatchHistoryAwaiter = deferredVideoWatchHistory
    val history = apiVideoWatchHistoryAwaiter.await()
    val mainArrayList = repo.items
    // Lists of three items or fewer are left untouched, so no record section is added then.
    if (mainArrayList.size > 3) {
        val secondItem = mainArrayList[1]
        if (secondItem is VideoTitleBean) {
            val type = secondItem.type
            val string2 = AppContextHolder.getContext().getString(R.string.record)
            if (type == string2) {
                // The section already exists, so only the page is swapped and recordData gets an
                // empty-string signal instead of the whole list being reposted.
                mainArrayList[2] = VideoPageRecordBean(history.take(3))
                repo.recordData.post("")
                return
            }
        }
        val string3 = AppContextHolder.getContext().getString(R.string.record)
        // With no record title at index 1, e.g. [Banner, Title, Page, Title], the two inserts give
        // [Banner, RecordTitle, RecordPage, Title, Page, Title], even when history is empty.
        mainArrayList.add(1, VideoTitleBean(string3))
        mainArrayList.add(2, VideoPageRecordBean(history.take(3)))
        repo.itemsData.post(mainArrayList)
    }
}
