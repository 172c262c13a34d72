package app.unlock

import app.ellatia.DetailActionHandler
import com.tv.reelrocket.ui.video.VideoJOWODetailActivity
import com.tv.reelrocket.ui.video.videoBottomList.ListVideoJOWOPop
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.SupervisorJob

suspend fun CoroutineScope.loadEllatiaInfo(pop: ListVideoJOWOPop) {
    // The request runs on Dispatchers.IO because it blocks; if await throws, pop.playInfo keeps
    // its old value. The query is the JOWO page's own (DetailActionHandler kind 1).
    val asyncResult = async(Dispatchers.IO + SupervisorJob()) {
            fetchEllatiaInfo("ellatia/info/v2", null, DetailActionHandler(pop.context as VideoJOWODetailActivity, 1))
        }
    val res = asyncResult.await()
    pop.playInfo = res
}
