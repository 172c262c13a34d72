/*
 * Suspend function object: the scope it is invoked with issues the GET, and the screen's views
 * change only after await returns.
 */
package app.feedback

import com.drake.brv.utils.models
import com.drake.net.Get
import com.tv.reelrocket.data.model.FeedBackBean
import com.tv.reelrocket.data.model.PageListBean
import com.tv.reelrocket.ui.me.feedback.FeedbackSubmitListActivity
import kotlinx.coroutines.CoroutineScope

/** Reloads the first page of the user's feedback into the list screen and ends its pull refresh. */
class FeedbackListLoader(private val activity: FeedbackSubmitListActivity) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // If the request fails, await throws, so neither the list nor the refreshing flag is
        // changed here.
        val page = scope.Get<PageListBean<FeedBackBean>>("feedback/list") {
            param("page", 1)
        }.await()
        activity.binding.recycler.models = page.list
        activity.binding.refreshLayout.isRefreshing = false
    }
}
