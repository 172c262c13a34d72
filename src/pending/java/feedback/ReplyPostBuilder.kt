package feedback

import com.tv.reelrocket.ui.me.feedback.FeedbackReplayListActivity
import url.RequestBuilder

class ReplyPostBuilder(private val activity: FeedbackReplayListActivity, private val type: Int) : (RequestBuilder) -> Unit {
    override fun invoke(p1: RequestBuilder) {
        // Type 0 sends only feedbackId. Other types also send the trimmed text from the edit box.
        when(type) {
            0-> p1.addParams(Pair("feedbackId", activity.feedbackId))
            else-> p1.addParams(Pair("feedbackId", activity.feedbackId), Pair("feedbackReplyContent", activity.binding.editText.text.toString().trim()))
        }
    }
}
