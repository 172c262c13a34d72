/*
 * Failure callback for a coroutine scope: it only turns off the feedback list screen's refresh
 * indicator, ignoring both the scope and the error it is given.
 */
package app.callback

import com.drake.net.scope.AndroidScope
import com.tv.reelrocket.ui.me.feedback.FeedbackSubmitListActivity

/** Failure handler of a feedback list reload (kind 5): the pull refresh ends and the list stays. */
class FeedbackDotUpdaterCallback(private val activity: FeedbackSubmitListActivity, private val kind: Int) :
    (AndroidScope, Throwable) -> Unit {
    override fun invoke(scope: AndroidScope, e: Throwable) {
        activity.binding.refreshLayout.isRefreshing = false
    }
}
