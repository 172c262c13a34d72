/*
 * Toggles the collected state of the fragment's current short play. It clears pending work on the
 * collect view, sends the collect request and waits for it, then flips the local flag and mirrors
 * it onto the button. Analytics fire only when the item becomes collected.
 */
package app.ellatia

import android.view.View
import analytics.AnalyticsEvent
import analytics.AnalyticsParam
import app.binding.ViewPagerVideoBinding
import abtest.AppUtils
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

class CollectToggleJob(
    @JvmField val owner: ShortPlayVideoFragment,
    @JvmField val collectView: View
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // With no current item, the request is never sent.
        if (owner.shortPlayInfo == null) return

        // 移除视图上所有挂起的回调和消息
        collectView.handler.removeCallbacksAndMessages(null)

        val requestBlock = ShortsTabHandler(owner, 2)
        val call = scope.async(Dispatchers.IO + SupervisorJob(), block = RequestBooleanCoroutine("ellatia/collect/v1", null, requestBlock))
        // The result is not read. If the call throws, await rethrows and the flag and button stay
        // unchanged.
        call.await()

        // 更新 collect 状态
        val shortPlayInfo = owner.shortPlayInfo!!
        // Only 1 counts as collected, so 1 becomes 0, while 0 or any other value, such as 2,
        // becomes 1.
        if (shortPlayInfo.collect == 1) {
            val shortPlayInfo2 = owner.shortPlayInfo!!
            shortPlayInfo2.collect = 0
        } else {
            // 点赞触发埋点
            AppUtils.trackAnalyticsEvent(
                AnalyticsEvent.SHORTS_TAB_ACTION,
                Pair(AnalyticsParam.ACTION, "click_collect")
            )
            val id = owner.shortPlayInfo!!.id
            val shortPlayInfo4 = owner.shortPlayInfo
            val v = shortPlayInfo4!!.sdkType
            // sdkType 0 and any unknown value share one label; only 1 gets the other.
            val sdkType = when (v) {
                0 -> "pangle"
                1 -> "jowo"
                else -> "pangle"
            }
            AppUtils.trackAnalyticsEvent(
                AnalyticsEvent.DRAMA_LIKE,
                Pair(AnalyticsParam.ID, id),
                Pair(AnalyticsParam.SDK_TYPE, sdkType)
            )
            val shortPlayInfo5 = owner.shortPlayInfo!!
            shortPlayInfo5.collect = 1
        }

        // 更新 UI
        val binding = owner.binding!! as ViewPagerVideoBinding
        val shortPlayInfo6 = owner.shortPlayInfo
        val isCollected = shortPlayInfo6 != null && shortPlayInfo6.collect == 1
        binding.collectButton.isSelected = isCollected
    }

}
