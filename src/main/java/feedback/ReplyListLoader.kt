/*
 * Fetches the reply thread on the IO dispatcher, prepends the user's original question as a type-1
 * entry, shows the list and scrolls to the last item.
 */
package feedback

import com.tv.reelrocket.ui.me.feedback.FeedbackReplayListActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import com.drake.brv.utils.bindingAdapter

suspend fun CoroutineScope.loadReplyList(activity: FeedbackReplayListActivity) {
    // SupervisorJob detaches the fetch from the caller's job, so a failure is rethrown by await
    // instead of cancelling the parent directly.
    val job = async(Dispatchers.IO + SupervisorJob()) {
        fetchFeedbackList("feedback/reply/list", null, ReplyPostBuilder(activity, 0))
    }
    activity.replies = job.await()
    FeedbackReplayListActivity.getFeedbackData2(activity).setReplyType(1)
    FeedbackReplayListActivity.getFeedbackData2(activity).setReplayContent(FeedbackReplayListActivity.getFeedbackData2(activity).getUserQuestion())
    activity.replies?.add(0, FeedbackReplayListActivity.getFeedbackData2(activity))
    activity.binding.recycler.bindingAdapter.models = activity.replies
    activity.binding.recycler.scrollToPosition(activity.replies!!.size - 1)
}
