/*
 * Fetches reward/info as a ScenesBean and stores it in the home view model's rewardInfo,
 * suspending until the request returns.
 */
package app.api

import app.home.HomeViewModel
import app.home.rewardInfoRequest
import com.tv.reelrocket.data.model.ScenesBean
import kotlinx.coroutines.CoroutineScope

/** reward/info (the gift scene) into the view model's rewardInfo. */
suspend fun CoroutineScope.RewardInfoCoroutine(viewModel: HomeViewModel) {
    viewModel.rewardInfo.value = rewardInfoRequest<ScenesBean>("reward/info") {}
}
