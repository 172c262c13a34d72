package app.stats

import android.content.Context
import android.os.Looper
import android.util.Log
import android.view.View
import androidx.lifecycle.LifecycleOwner
import app.feedback.DispatchLambda
import app.reward.net.claimRewardAndRefresh
import app.ui.common.DebounceClickListener
import abtest.ScopeHelpers
import com.drake.statelayout.StateLayout
import com.tv.reelrocket.data.model.VideoPlayControlListEvent
import com.tv.reelrocket.weight.RewardCountDownView
import java.util.concurrent.TimeUnit
import com.drake.channel.sendEvent

/**
 * kind decides how target, extra and payload are cast, so a caller passing the wrong kind gets a
 * ClassCastException.
 */
class DeferredAction(
    val target: Any?,
    val extra: Any?,
    val payload: Any?,
    val kind: Int,
) : Function0<Any?> {

    override fun invoke(): Any? {
        return when (kind) {
            else -> {
                when (kind) {
                    else -> {
                        ScopeHelpers.launchInView(
                            target as View,
                            { claimRewardAndRefresh(extra as Context, payload as RewardCountDownView) }
                        )
                        // The play-control event is posted right after the claim is launched.
                        sendEvent(VideoPlayControlListEvent(false))
                        Unit
                    }
                }
            }
        }
    }
}
