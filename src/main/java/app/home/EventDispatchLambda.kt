/*
 * Routes an event-bus payload to one of four screen handlers, picked by the arity given at
 * construction. The receiver is cast to that screen's type and the payload to its event type, so a
 * mismatched pair throws ClassCastException.
 */
package app.home

import app.binding.PagerStateBinding as FragmentShortsVideoBinding
import app.ellatia.ShortsVideoFragment
import com.tv.reelrocket.data.model.RefreshHomeRecord
import com.tv.reelrocket.data.model.VideoNativeScrollNextPageEvent
import kotlinx.coroutines.CoroutineScope
import com.drake.net.utils.scopeNetLife
import app.callback.FeedbackDotUpdaterCallback
import app.feedback.FeedbackListLoader
import com.tv.reelrocket.data.model.RefreshFeedBackEvent
import com.tv.reelrocket.ui.me.feedback.FeedbackSubmitListActivity
import com.tv.reelrocket.data.model.UnlockTipsEvent
import com.tv.reelrocket.ui.video.VideoJOWODetailActivity

class EventDispatchLambda(
    private val receiver: Any?,
    private val arity: Int
) : suspend (CoroutineScope, Any) -> Unit {

    /** For callers that pass the suspend lambda's continuation (null) in the middle. */
    constructor(receiver: Any?, continuation: Any?, arity: Int) : this(receiver, arity)

    override suspend fun invoke(p1: CoroutineScope, p2: Any) {
        // Arity 1, and any value other than 0, 2 or 3, falls to the else branch.
        when (arity) {
            0 -> {
                val vm = p2 as RefreshHomeRecord
                val viewModel = (receiver as HomeFragment).viewModel
                // The refresh runs inside a network scope owned by the home view model.
                viewModel.scopeNetLife { refreshRecord(viewModel) }
            }
            2 -> {
                val bean = p2 as RefreshFeedBackEvent
                val activity = receiver as FeedbackSubmitListActivity
                // The list loads in a network scope bound to the activity, and any failure is
                // passed to FeedbackDotUpdaterCallback.
                activity.scopeNetLife(block = FeedbackListLoader(activity)).catch(FeedbackDotUpdaterCallback(activity, 5))
            }
            3 -> {
                val bean = p2 as VideoNativeScrollNextPageEvent
                val fragment = receiver as ShortsVideoFragment
                // Advances only when a next page exists: with itemCount 5 and currentItem 3, 3 < 4
                // so it smooth-scrolls to page 4; on page 4 nothing happens.
                if (fragment.pagerAdapter != null && (fragment.viewBinding!! as FragmentShortsVideoBinding).viewPager.currentItem < fragment.pagerAdapter!!.itemCount - 1) {
                    (fragment.viewBinding!! as FragmentShortsVideoBinding).viewPager.setCurrentItem((fragment.viewBinding!! as FragmentShortsVideoBinding).viewPager.currentItem + 1, true)
                }
            }
            else -> {
                val bean = p2 as UnlockTipsEvent
                val activity = receiver as VideoJOWODetailActivity
                // Nothing loads while shortPlayInfo is null; otherwise freeEpisodes + 1 and the
                // play id go to loadEpisodes.
                activity.shortPlayInfo?.let { info ->
                    activity.viewModel.loadEpisodes(activity, 1, info.freeEpisodes + 1, info.id, 1)
                }
            }
        }
    }
}
