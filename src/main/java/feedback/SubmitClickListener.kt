/*
 * Handles two buttons on the feedback submit screen, chosen by `kind`. Kind 0 acts as back. Any
 * other kind submits: an empty description shows a toast on the main thread and logs a
 * failed-submit analytics event. Non-empty text runs submitFeedback in a network scope tied to the
 * activity's lifecycle, and errors are routed to FeedbackSetup with kind 4.
 */
package feedback

import abtest.AppUtils
import com.drake.net.utils.scopeNetLife
import analytics.AnalyticsEvent
import analytics.AnalyticsParam
import android.os.Handler
import android.os.Looper
import android.view.View
import com.tv.reelrocket.R
import com.tv.reelrocket.ui.me.feedback.FeedbackSubmitActivity
import util.StringFormatHelper

class SubmitClickListener(private val context: FeedbackSubmitActivity, private val kind: Int) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (this.kind) {
            0 -> {
                context.onBackPressed()
            }
            else -> {
                // Only zero length counts as empty; the text is not trimmed, so "  " (length 2)
                // goes on to submission.
                if (context.binding.searchField.text.toString().length == 0) {
                    val message = context.getString(R.string.please_enter_feedback_description)
                    // The toast is posted through a main-looper Handler, so it shows on the UI
                    // thread.
                    StringFormatHelper.showToast(message, 1, Handler(Looper.getMainLooper()))
                    AppUtils.trackAnalyticsEvent(
                        AnalyticsEvent.FEEDBACK_INPUT_ACTION,
                        Pair(AnalyticsParam.ACTION, "click_submit"),
                        Pair(AnalyticsParam.RESULT, "feedback_failed"))
                } else {
                    // scopeNetLife binds the coroutine to the activity's lifecycle; catch then
                    // registers the error handler on that scope.
                    val executor = context.scopeNetLife { context.submitFeedback(this) }
                    executor.catch(FeedbackSetup(context, 4))
                }
            }
        }
    }
}
