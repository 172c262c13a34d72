/*
 * Acts as a no-argument callback whose behaviour kind chooses: 0 posts a not-ready toast through a
 * main-looper handler, and any other value launches WatchAdRewardTask via
 * ScopeHelpers.launchUntilViewDestroyed with the fragment. TaskItemHandler passes 1 for its
 * watch-ad task.
 */
package reward2

import android.os.Handler
import android.os.Looper
import abtest.ScopeHelpers
import util.StringFormatHelper
import com.tv.reelrocket.R

class RewardAdAction(
    private val fragment: RewardsFragment,
    private val kind: Int
) : () -> Unit {

    override fun invoke() {
       invokeAction()
    }

    private fun invokeAction() {
        when (kind) {
            0 -> StringFormatHelper.showToast(
                fragment.getString(R.string.reward_ad_is_not_ready_yet),
                1,
                Handler(Looper.getMainLooper())
            )

            else -> {
                ScopeHelpers.launchUntilViewDestroyed(
                    fragment,
                    WatchAdRewardTask(fragment, null)
                )
            }
        }
    }
}
