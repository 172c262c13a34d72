/*
 * Reacts to a dialog closing according to kind: 0 handles a RewardCoinsDialog, 1 an
 * EpisodeListDialog and 2 an UnlockVideoDialog. target is cast to the matching type, so a
 * mismatched pair throws ClassCastException, and any other kind does nothing.
 */
package reward

import android.content.DialogInterface
import com.tv.reelrocket.data.model.ResetVideoDetailCountDownEvent
import com.tv.reelrocket.data.model.VideoPlayControlEvent
import com.tv.reelrocket.data.model.VideoPlayControlListEvent
import com.tv.reelrocket.ui.video.VideoDetailActivity
import app.unlock.EpisodeListDialog
import app.unlock.UnlockVideoDialog
import com.drake.channel.sendEvent

class DialogDismissListener(
    val target: Any,
    val kind: Int
) : DialogInterface.OnDismissListener {

    override fun onDismiss(p1: DialogInterface?) {
        when (kind) {
            0 -> {
                val dialog = target as RewardCoinsDialog
                val source = dialog.source
                // Only the detail-page countdown reward sends events. armed picks between the
                // single-video and list play-control events, and the countdown is reset in both
                // cases.
                if (source == "REEL_ROCKET_DETAIL_COUNT_DOWN_REWARD_EXTRA") {
                    val show = dialog.armed
                    if (show) {
                        sendEvent(VideoPlayControlEvent(true))
                    } else {
                        sendEvent(VideoPlayControlListEvent(true))
                    }
                    sendEvent(ResetVideoDetailCountDownEvent())
                }
            }
            1 -> {
                val dialog = target as EpisodeListDialog
                dialog.dismissAllowingStateLoss()
                val activity = dialog.activity
                if (activity != null) {
                    // The cast requires the episode list to be hosted by VideoDetailActivity, and
                    // playback restarts only if its shortPlayFragment exists.
                    val fragment = (activity as VideoDetailActivity).shortPlayFragment
                    fragment?.startPlay()
                }
            }
            2 -> {
                val dialog = target as UnlockVideoDialog
                dialog.unlocking = false
            }
        }
    }
}
