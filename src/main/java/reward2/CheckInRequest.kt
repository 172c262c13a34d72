/*
 * Runs the daily check-in as a suspend block over a coroutine scope. It posts the sign request on
 * the IO dispatcher and waits for it. Then it records analytics, marks the bean as signed and
 * updates the rewards screen's title, list row and dialog. The UI steps expect the fragment to
 * still hold its binding and context.
 */
package reward2

import analytics.AnalyticsEvent
import analytics.AnalyticsParam
import app.binding.RewardsBinding
import com.drake.brv.utils.bindingAdapter
import com.drake.spannable.replaceSpan
import appcontext.AppContextHolder
import com.tv.reelrocket.R
import com.tv.reelrocket.ReelRocketAPP
import com.tv.reelrocket.data.model.RefreshSign
import com.tv.reelrocket.data.model.SignBean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import reward.SignInDialog
import kotlinx.coroutines.SupervisorJob
import com.drake.channel.sendEvent
import abtest.AppUtils
import reward2.MultiActionLambda as SignSpans

/**
 * 签到请求任务
 *
 * 处理每日签到逻辑：
 * 1. 发送签到请求并等待结果
 * 2. 追踪签到事件
 * 3. 更新签到状态和 UI
 * 4. 更新签到列表中的对应项
 * 5. 显示签到成功对话框
 * 6. 入口为 rewards_page 时发送 RefreshSign 事件
 *
 * @param bean 当前签到项数据
 * @param fragment RewardsFragment 引用
 */
internal class CheckInRequest(
    val bean: SignBean,
    val fragment: RewardsFragment
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Phase 1: 调用签到 API
        val deferred = scope.async(
            Dispatchers.IO + SupervisorJob(),
            block = { BooleanPostRequest("user/sign", null, null).execute(this) }
        )
        // The fresh SupervisorJob becomes the async coroutine's parent in place of the scope's
        // Job. await suspends until the post finishes and rethrows any failure, which skips every
        // later phase.
        deferred.await()

        // Phase 2: 追踪签到完成事件
        AppUtils.trackAnalyticsEvent(
            AnalyticsEvent.REWARDS_RESULT,
            Pair(AnalyticsParam.COMPLETE, "checkin")
        )

        // Phase 3: 更新本地签到状态
        ReelRocketAPP.instance
        AppContextHolder.notifyChanged()
        // This is changed before the list row is refreshed, so a rebind that reads this bean sees
        // 2.
        bean.state = 2  // 标记为已签到

        // Phase 4: 更新 UI - 签到标题
        val binding = fragment.binding!! as RewardsBinding
        val title = fragment.getString(R.string.you_have_signed_in_for_1_day_in_total, bean.day.toString())
        // Applies the secondary highlight span to the day number inside the formatted title; for
        // day 3, the text "3" is styled.
        val highlighted = title.replaceSpan(
            bean.day.toString(),
            replacement = SignSpans.highlightSpanSecondary
        )
        binding.signTitle.setText(highlighted)

        // Phase 5: 更新 UI - 签到列表（刷新对应项）
        (fragment.binding!! as RewardsBinding).recyclerSign
            .bindingAdapter.notifyItemChanged(bean.day - 1)

        // Phase 6: 显示签到成功对话框
        val context = fragment.requireContext()
        val signValue = bean.signValue
        SignInDialog(context, signValue).show()

        // Phase 7: 如果是从 rewards_page 入口，发送刷新签到事件
        if (fragment.pageSource == "rewards_page") {
            sendEvent(RefreshSign())
        }
    }
}
