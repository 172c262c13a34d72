/*
 * Runs the daily check-in after a tap. It logs the click, then posts to "user/sign" on the IO
 * dispatcher through CheckInRequestLambda and suspends until that call finishes. After that it
 * logs completion and calls AdApp.onCheckedIn. It then marks the bean as checked in, rewrites the
 * signed-days text, hides the check-in button and re-binds the tapped cell. Last, it shows a
 * SignInDialog with the bean's reward value and, only on the rewards page, sends a RefreshSign
 * event.
 */
package reward2

import android.view.View
import com.tv.reelrocket.R
import com.tv.reelrocket.data.model.RefreshSign
import com.tv.reelrocket.data.model.SignBean
import abtest.AppUtils.trackAnalyticsEvent
import appcontext.AppContextHolder as AdApp
import reward.SignInDialog
import com.drake.brv.BindingAdapter
import com.drake.spannable.replaceSpan
import reward2.MultiActionLambda as SpanLambdas
import analytics.AnalyticsParam
import analytics.AnalyticsEvent as BusinessEvent
import app.binding.RewardsBinding
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import com.drake.channel.sendEvent

class CheckInLambda(
    private val fragment: RewardsFragment,
    private val bean: SignBean,
    private val adapter: BindingAdapter,
    private val holder: BindingAdapter.BindingViewHolder
) : suspend (CoroutineScope) -> Unit {
    /** Callers pass a continuation slot last; it is not used. */
    constructor(fragment: RewardsFragment, bean: SignBean, adapter: BindingAdapter, holder: BindingAdapter.BindingViewHolder, unused: Any?) : this(fragment, bean, adapter, holder)

    override suspend fun invoke(scope: CoroutineScope) {
        trackAnalyticsEvent(BusinessEvent.REWARDS_PAGE_ACTION,
            AnalyticsParam.PAGE to this.fragment.pageSource,
            AnalyticsParam.ACTION to "click_checkin",
            AnalyticsParam.TASK to "checkin"
        )
        // The Boolean is cast but not kept. If the request throws, await rethrows it here, and
        // none of the analytics or UI updates below run.
        scope.async(Dispatchers.IO + SupervisorJob(), block = CheckInRequestLambda(
                    "user/sign",
                    null,
                    null
                )).await() as Boolean
        trackAnalyticsEvent(BusinessEvent.REWARDS_RESULT, AnalyticsParam.COMPLETE to "checkin")
        AdApp.onCheckedIn()
        // State 2 is the value SignObserver draws as already checked in (grey text, checked icon).
        // The notifyItemChanged call below re-binds the cell so the change shows.
        this.bean.state = 2
        val binding = this.fragment.binding!! as RewardsBinding
        val text = this.fragment.getString(
            R.string.you_have_signed_in_for_1_day_in_total, this.bean.day.toString()
        )
        // replaceSpan styles the day number inside the formatted sentence with DAY_COUNT. For
        // example, with day 3 the "3" in the text gets the span.
        binding.tvSignedDays.text = text.replaceSpan(
            this.bean.day.toString(),
            replacement = SpanLambdas.DAY_COUNT
        ) // 签到了几天
        (this.fragment.binding!! as RewardsBinding).btnCheckIn.visibility = View.GONE
        this.adapter.notifyItemChanged(this.holder.layoutPosition)
        val context = this.fragment.requireContext()
        SignInDialog(context, this.bean.signValue).show()
        if (this.fragment.pageSource == "rewards_page") sendEvent(RefreshSign())
    }
}
