/*
 * Runs onBegin first. Then it runs onPositive and onComplete when index is positive, or otherwise
 * shows the reward-not-ready toast through a Handler on the main looper.
 */
package ads.reward

import android.os.Handler
import android.os.Looper
import com.tv.reelrocket.R
import appcontext.AppContextHolder
import util.StringFormatHelper

class RewardReadyAction(private val onBegin: (() -> Unit)?, private val index: Int, private val onPositive: (() -> Unit)?, private val onComplete: (() -> Unit)?): () -> Unit {
    override fun invoke() {
        onBegin?.invoke()
        // An index of 0 or below counts as not ready.
        if (index > 0) {
            onPositive?.invoke()
            onComplete?.invoke()
        } else {
            StringFormatHelper.showToast(AppContextHolder.getContext().getString(R.string.reward_ad_is_not_ready_yet), 1, Handler(Looper.getMainLooper()))
        }
    }
}
