/*
 * Supplies the three ad callbacks of the unlock-tips popup, chosen by kind. Kinds 0 and 1 both
 * reload the detail page when the popup's context is a VideoJOWODetailActivity, and kind 1 also
 * shows a toast saying the reward ad is not ready. Any other kind posts an UnlockTipsEvent within
 * the activity's lifecycle. invoke sends every kind to invokeAction, which switches on kind again.
 */
package reward

import android.app.Activity
import android.os.Handler
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import com.tv.reelrocket.R
import com.tv.reelrocket.ReelRocketAPP
import com.tv.reelrocket.ui.pop.UnlockTipsPop
import com.tv.reelrocket.ui.video.VideoDetailActivity
import com.tv.reelrocket.ui.video.VideoJOWODetailActivity
import util.StringFormatHelper
import abtest.ScopeHelpers as ScopeUtils
import com.drake.channel.sendEvent
import com.tv.reelrocket.data.model.UnlockTipsEvent

class UnlockTipsAction(
    val pop: UnlockTipsPop,
    val kind: Int
) : () -> Unit {

    override fun invoke() {
        when (kind) {
            0 -> invokeAction()
            1 -> invokeAction()
            else -> invokeAction()
        }
    }

    fun invokeAction() {
        when (kind) {
            0 -> {
                val fragment = pop
                // A null context skips the reload, and other activity types, including
                // VideoDetailActivity, are never reloaded.
                val activity: Activity? = fragment.context
                if (activity != null) {
                    val isDetail = activity is VideoDetailActivity
                    if (activity is VideoJOWODetailActivity) {
                        activity.loadDetail()
                    }
                }
            }
            1 -> {
                val fragment = pop
                val activity: Activity? = fragment.context
                if (activity != null) {
                    val isDetail = activity is VideoDetailActivity
                    if (activity is VideoJOWODetailActivity) {
                        activity.loadDetail()
                    }
                }
                // The toast is shown whether or not the reload ran.
                StringFormatHelper.showToast(fragment.context.getString(R.string.reward_ad_is_not_ready_yet), 1, Handler(Looper.getMainLooper()))
            }
            else -> {
                val app = ReelRocketAPP.instance
                val fragment = pop
                // The earned-reward work runs until the activity's view is destroyed; f must be a
                // FragmentActivity or the cast throws.
                // The reward: the detail page unlocks its next episode by ad on an UnlockTipsEvent.
                ScopeUtils.launchUntilLifecycleDestroyed(fragment.context as FragmentActivity) { sendEvent(UnlockTipsEvent()) }
            }
        }
    }
}
