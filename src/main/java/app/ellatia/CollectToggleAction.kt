/*
 * Toggles the collect flag of one short play. It posts the current status, waits for the reply,
 * then flips info.collect, broadcasts a RefreshFollowStateEvent and mirrors the result into
 * collectState. The local flip runs only after await returns, so a failed request throws before
 * any state changes.
 */
package app.ellatia

import kotlinx.coroutines.Dispatchers
import abtest.AppUtils
import analytics.AnalyticsEvent
import analytics.AnalyticsParam
import com.tv.reelrocket.data.model.RefreshFollowStateEvent
import com.tv.reelrocket.data.model.ShortPlayInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.SupervisorJob
import com.drake.channel.sendEvent

class CollectToggleAction(
    private val info: ShortPlayInfo,
    private val viewModel: ShortPlayViewModel
) : suspend (CoroutineScope) -> Unit {

    constructor(info: ShortPlayInfo, viewModel: ShortPlayViewModel, @Suppress("UNUSED_PARAMETER") continuation: Any?) : this(info, viewModel)

    override suspend fun invoke(scope: CoroutineScope) {
        val request = RequestBooleanCoroutine(
            "ellatia/collect/v1", null,
            {
                it.json(
                    "ellatiaId" to info.id,
                    "status" to if (info.collect == 1) 1 else 0,
                    "sdkType" to info.sdkType
                )
            })
        // The SupervisorJob detaches this call from the scope's job, but await still rethrows its
        // failure here.
        scope.async(Dispatchers.IO + SupervisorJob()) { request(this) }.await()

        /* Update local state */
        if (info.collect == 1) {
            info.collect = 0
        } else {
            // Analytics are logged only on the collect-on path; uncollecting logs nothing.
            AppUtils.trackAnalyticsEvent(
                AnalyticsEvent.SHORTS_TAB_ACTION,
                AnalyticsParam.ACTION to "click_collect"
            )
            AppUtils.trackAnalyticsEvent(
                AnalyticsEvent.DRAMA_LIKE,
                AnalyticsParam.ID to info.id,
                AnalyticsParam.SDK_TYPE to when (info.sdkType) {
                    // sdkType 0 maps to "pangle" and 1 to "jowo"; any other value also reports
                    // "pangle".
                    0 -> "pangle"
                    1 -> "jowo"
                    else -> "pangle"
                },
                AnalyticsParam.SOURCE to "shorts_tab",
            )
            info.collect = 1
        }

        /* Sync the follow state across pages */
        sendEvent(
            RefreshFollowStateEvent(
                info.id,
                info.collect == 1
            )
        )

        /* Update the view model's collect state */
        viewModel.collectState.value = info.collect == 1
    }
}
