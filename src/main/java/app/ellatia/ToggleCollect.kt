/*
 * Flips the collect flag of the drama shown in the detail activity once the server call returns,
 * then makes the collect button match. Nothing happens while no info is loaded. The POST runs on
 * Dispatchers.IO under a SupervisorJob and is awaited, so a failed call throws here and the flag
 * stays unchanged.
 */
package app.ellatia

import analytics.AnalyticsEvent
import analytics.AnalyticsParam
import com.tv.reelrocket.ui.video.VideoDetailActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import abtest.AppUtils
import kotlinx.coroutines.SupervisorJob

class ToggleCollect(private val activity: VideoDetailActivity) {
    suspend operator fun invoke(scope: CoroutineScope) {
        if (activity.shortPlayInfo == null) return
        val initBlock = VideoDetailHandler(activity, 8)
        scope.async(Dispatchers.IO + SupervisorJob()) {
                CollectRequest("ellatia/collect/v1", null, initBlock)(this)
            }.await()
        val info = activity.shortPlayInfo!!
        if (info.collect == 1) {
            info.collect = 0
        } else {
            // Analytics events are sent only when the drama is being collected, not when it is
            // removed.
            val ellatiaId = activity.getShortPlayId2()
            AppUtils.trackAnalyticsEvent(
                AnalyticsEvent.DRAMA_DETAIL_ACTION,
                Pair(AnalyticsParam.ACTION, "click_collect"),
                Pair(AnalyticsParam.ID, ellatiaId)
            )
            val dramaId = info.id
            val sdkInt = VideoDetailActivity.getSdkType2(activity)
            // SDK type 1 is reported as jowo; 0 and any other value are reported as pangle.
            val sdkName = if (sdkInt == 0) "pangle" else if (sdkInt == 1) "jowo" else "pangle"
            AppUtils.trackAnalyticsEvent(
                AnalyticsEvent.DRAMA_LIKE,
                Pair(AnalyticsParam.ID, dramaId),
                Pair(AnalyticsParam.SDK_TYPE, sdkName)
            )
            info.collect = 1
        }
        val binding = activity.binding
        val info2 = activity.shortPlayInfo
        // Reads the info again and treats null as not selected.
        binding.collectButton.setSelected(info2 != null && info2.collect == 1)
    }
}
