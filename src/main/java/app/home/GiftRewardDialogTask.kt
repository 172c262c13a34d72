/*
 * Asks the server for reward info. When rewardTimes is above zero, it shows a rewarded ad from the
 * gift icon, and closing that ad starts the points claim on the main dispatcher. With no times
 * left, it sends ChangeMainTab(2) instead.
 */
package app.home

import ads.reward.AdShower
import android.app.Activity
import android.content.Context
import com.tv.reelrocket.data.model.ChangeMainTab
import com.tv.reelrocket.data.model.ScenesBean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import com.drake.channel.sendEvent
import com.drake.net.utils.scopeNetLife

suspend inline fun CoroutineScope.giftRewardDialogTask(context: Context, viewModel: HomeViewModel) {
    rewardInfoRequest<ScenesBean>("reward/info") {}.let {
        val user = it
        if (user.rewardTimes > 0) {
            // The cast throws ClassCastException unless context is an Activity. A failed info
            // request throws before this point, so neither branch runs.
            AdShower.showRewardAd(
                context as Activity,
                "gift_icon",
                onLoadingFailed = {

                }, onAdClose = {
                    viewModel.scopeNetLife(Dispatchers.Main) {
                        rewardPointsToastTask(context)
                    }
                },
                onAdShow = null
            )
        } else {
            sendEvent(ChangeMainTab(2))
        }
    }
}
