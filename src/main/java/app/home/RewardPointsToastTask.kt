package app.home

import android.content.Context
import com.tv.reelrocket.data.model.ScenesBean
import reward.RewardCoinsDialog
import kotlinx.coroutines.CoroutineScope

/**
 * POSTs to reward/get and shows a RewardCoinsDialog with the returned point count. A failed
 * request throws before any dialog appears.
 */
suspend inline fun CoroutineScope.rewardPointsToastTask(context: Context) {
    rewardGetRequest<ScenesBean>("reward/get") {}.let {
        RewardCoinsDialog(context, it.point.toString(), "MAIN_TOP_GIFT_EXTRA").show()
    }
}
