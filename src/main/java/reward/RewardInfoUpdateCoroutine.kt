/*
 * Fetches the reward info for the dialog's source. Only while the dialog is still showing does it
 * store the points as the label and show them in tvRewardCoins; otherwise the result is dropped.
 */
package reward

import android.widget.TextView
import com.tv.reelrocket.R
import kotlinx.coroutines.CoroutineScope

suspend fun CoroutineScope.updateRewardInfo(owner: RewardCoinsDialog) {
    rewardInfo("reward/info", requestBuilder = ScenesParamsBlock(owner, 1)).await().let { scenesBean ->
        if (owner.isShowing) {
            owner.label = scenesBean.point.toString()
            owner.findViewById<TextView>(R.id.tvRewardCoins).text =
                owner.context.getString(R.string.extra_coins, scenesBean.point.toString())
        }
    }
}
