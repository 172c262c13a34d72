/*
 * Click handler for the feedback reply screen, with behaviour chosen by type. Type 0 logs a
 * back-click analytics event and finishes the activity. Any other type sends the typed reply in a
 * network scope.
 */
package feedback

import android.view.View
import com.drake.net.utils.scopeNetLife
import abtest.AppUtils.trackAnalyticsEvent
import analytics.AnalyticsEvent
import analytics.AnalyticsParam
import com.tv.reelrocket.ui.me.feedback.FeedbackReplayListActivity

class FeedbackClickListener(private val activity: FeedbackReplayListActivity, private val type: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when(type) {
            0-> {
                trackAnalyticsEvent(
                    AnalyticsEvent.FEEDBACK_LIST,
                    Pair(AnalyticsParam.ACTION, "click_back")
                )
                activity.finish()
            }
            else -> {
                // Whitespace-only input is ignored, so nothing is sent.
                if (activity.binding.editText.text.toString().trim().isNotEmpty())
                    activity.scopeNetLife { sendReplyCoroutine(this, activity) }
            }
        }
    }
}
