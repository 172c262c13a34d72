package app.stats

import android.content.Context
import android.view.View
import app.reward.net.claimRewardAndRefresh
import abtest.ScopeHelpers
import com.tv.reelrocket.data.model.VideoPlayControlListEvent
import com.tv.reelrocket.weight.RewardCountDownView
import com.drake.channel.sendEvent

/**
 * The timed purse's claim after its ad (kind 3): target is the tapped view, extra the activity,
 * payload the countdown. Kinds 0-2 (library copies) wait in src/pending/java.
 */
class DeferredAction(
    val target: Any?,
    val extra: Any?,
    val payload: Any?,
    val kind: Int,
) : Function0<Any?> {

    override fun invoke(): Any? {
        ScopeHelpers.launchInView(
            target as View,
            { claimRewardAndRefresh(extra as Context, payload as RewardCountDownView) }
        )
        // The play-control event is posted right after the claim is launched.
        sendEvent(VideoPlayControlListEvent(false))
        return Unit
    }
}
