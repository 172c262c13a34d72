/*
 * Requests the reward info off the main thread. Only if the sign-in dialog is still showing does
 * it store the point value as text and show it in the extra-coins label.
 */
package reward

import android.widget.TextView
import com.tv.reelrocket.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import reward2.MultiActionLambda

suspend fun CoroutineScope.loadRewardInfo(dialog: SignInDialog) {
    val result = async(Dispatchers.IO + SupervisorJob()) {
            requestScenes("reward/info", null) { MultiActionLambda.signDoubleScenePostAlt(this) }
        }.await()

    // 判断弹窗是否还在展示中
    if (dialog.isShowing) {
        dialog.rewardPoints = result.point.toString()

        // 更新奖励金币数
        dialog.findViewById<TextView>(R.id.tvRewardCoins).text =
            dialog.context.getString(R.string.extra_coins, result.point.toString())
    }
}
