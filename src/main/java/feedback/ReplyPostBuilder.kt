/*
 * Fills the JSON body of a reply request. Type 0 sends only feedbackId, for listing. Any other
 * type also sends the trimmed text from the input box.
 */
package feedback

import com.tv.reelrocket.ui.me.feedback.FeedbackReplayListActivity
import com.drake.net.request.BodyRequest

class ReplyPostBuilder(private val activity: FeedbackReplayListActivity, private val type: Int) : (BodyRequest) -> Unit {
    override fun invoke(p1: BodyRequest) {
        when(type) {
            0-> p1.json(Pair("feedbackId", activity.feedbackId))
            else-> p1.json(Pair("feedbackId", activity.feedbackId), Pair("feedbackReplyContent", activity.binding.editText.text.toString().trim()))
        }
    }
}
