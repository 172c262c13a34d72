package app.feedback

import com.drake.brv.BindingAdapter.BindingViewHolder
import com.tv.reelrocket.R
import com.tv.reelrocket.data.model.FeedBackBean

/** Row types and taps of a feedback thread (FeedbackReplayListActivity). */
object ErrorConstants {
    /** The user's own entries (replyType 1) show with the avatar; the team's answers without. */
    @JvmField
    val feedbackItemType: Any.(Int) -> Int = {
        if ((this as FeedBackBean).replyType == 1) R.layout.item_feedback_reply else R.layout.item_feedback_reply_admin
    }

    /** Thread rows have no itemBg view, so taps there have nothing to do. */
    @JvmField
    val itemBgClick: BindingViewHolder.(Int) -> Unit = {}
}
