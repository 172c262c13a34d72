/*
 * Posts a reply, then shows it in the conversation without reloading. The request body comes from
 * ReplyPostBuilder with kind 1 and is sent on Dispatchers.IO and awaited. A failed request throws
 * before any local change. After success, the input text is appended as a reply, the field is
 * cleared, the list is redrawn and scrolled to its end, and a refresh event is broadcast.
 */
package feedback

import kotlinx.coroutines.Dispatchers
import com.tv.reelrocket.data.model.FeedBackBean
import com.tv.reelrocket.data.model.RefreshFeedBackEvent
import com.tv.reelrocket.ui.me.feedback.FeedbackReplayListActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import com.drake.channel.sendEvent
import kotlinx.coroutines.async
import com.drake.brv.utils.bindingAdapter

suspend fun sendReplyCoroutine(scope: CoroutineScope, activity: FeedbackReplayListActivity) {
    val params = ReplyPostBuilder(activity, 1)
    scope.async(Dispatchers.IO + SupervisorJob(), block = { anyRequestCoroutine(this, "feedback/reply", null, params) }).await()
    val feedBackBean = FeedBackBean()
    feedBackBean.replyType = 1
    feedBackBean.replayContent = activity.binding.editText.text.toString().trim()
    activity.replies?.add(feedBackBean)
    activity.binding.editText.setText("")
    activity.binding.recycler.bindingAdapter.notifyDataSetChanged()
    // Scrolls to the last index. For example, with 4 replies it scrolls to position 3, the reply
    // just added.
    activity.binding.recycler.scrollToPosition(activity.replies!!.size - 1)
    // The event is sent only after a successful post and after the local list update.
    sendEvent(RefreshFeedBackEvent())
}
