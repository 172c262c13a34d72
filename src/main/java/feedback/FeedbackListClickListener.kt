/*
 * Handles clicks on the feedback list screen: action 0 goes back, and any other value records an
 * analytics event and opens the feedback submit screen.
 */
package feedback

import analytics.AnalyticsEvent
import analytics.AnalyticsParam
import android.content.Intent
import android.view.View
import com.tv.reelrocket.ui.me.feedback.FeedbackSubmitActivity
import com.tv.reelrocket.ui.me.feedback.FeedbackSubmitListActivity
import abtest.AppUtils as AnalyticsTracker

class FeedbackListClickListener(
    val activity: FeedbackSubmitListActivity,
    val action: Int
    ) : View.OnClickListener {

    override fun onClick(v: View?) {
        when(action){
            0 -> {
                activity.onBackPressed()
            }

            else -> {
                // Every nonzero action takes this path, not just one particular value.
                AnalyticsTracker.trackAnalyticsEvent(
                    AnalyticsEvent.FEEDBACK_LIST,
                    AnalyticsParam.ACTION to "click_fill_feedback",
                )

                val intent = Intent(activity, FeedbackSubmitActivity::class.java)
                activity.startActivity(intent)
            }
        }
    }
}
