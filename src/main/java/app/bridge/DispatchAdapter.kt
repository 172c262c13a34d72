/*
 * One class serves both as a swipe refresh listener and as a tab title strategy, with kind
 * choosing the behaviour. onRefresh casts target to the feedback list activity and runs
 * FeedbackListLoader in that activity's network scope. onConfigureTab sets tab titles by position.
 */
package app.bridge

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.feedback.FeedbackListLoader
import com.drake.net.utils.scopeNetLife
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.tv.reelrocket.R
import com.tv.reelrocket.ui.me.feedback.FeedbackSubmitListActivity

/**
 * Listener adapter whose [kind] picks the action: 18 reloads the feedback list on a pull
 * (refresh listener), 19 titles the My reels tabs (collected, then history).
 */
class DispatchAdapter(private val target: Any, private val kind: Int) :
    SwipeRefreshLayout.OnRefreshListener, TabLayoutMediator.TabConfigurationStrategy {

    override fun onRefresh() {
        when (kind) {
            // For kind 18, target must be a FeedbackSubmitListActivity or the cast throws
            // ClassCastException; any other kind makes onRefresh do nothing.
            18 -> (target as FeedbackSubmitListActivity).let { it.scopeNetLife(block = FeedbackListLoader(it)) }
        }
    }

    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        when (kind) {
            // Position 0 gets my_list and every other position gets record; for other kinds the
            // tab text is left unset.
            19 -> tab.setText(if (position == 0) R.string.my_list else R.string.record)
        }
    }
}
