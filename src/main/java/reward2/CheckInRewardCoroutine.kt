package reward2

import abtest.AppUtils
import analytics.AnalyticsEvent
import analytics.AnalyticsParam
import android.view.View
import com.tv.reelrocket.data.model.ScenesBean
import app.binding.RewardsBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import com.drake.net.utils.scopeNetLife
import reward2.PointAndTaskLoader as RewardsStateRefresh

/** Awaits the check-in reward call, reports the completed reward, hides the check-in
 *  entry of [fragment] and starts a refresh of its view model. */
internal suspend fun CoroutineScope.checkInReward(fragment: RewardsFragment) {
    // The analytics event, hiding the entry and the refresh run only after the call returns a
    // ScenesBean. A failed call or another result type throws and skips them all.
    async(Dispatchers.IO + SupervisorJob(), block = { fetchScenes("reward/get", null) { MultiActionLambda.signDoubleScenePost(this) } }).await() as ScenesBean

    AppUtils.trackAnalyticsEvent(
        AnalyticsEvent.REWARDS_RESULT,
        Pair(AnalyticsParam.COMPLETE, "checkin_extra"),
    )

    (fragment.binding!! as RewardsBinding).flCheckIn.visibility = View.GONE

    // The refresh starts on the view model after the entry is already hidden, so the entry stays
    // gone while reloading.
    val viewModel = fragment.viewModel
    viewModel.scopeNetLife(block = RewardsStateRefresh(viewModel, null))
}
