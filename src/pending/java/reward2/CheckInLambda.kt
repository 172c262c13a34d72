package reward2

import android.view.View
import com.tv.reelrocket.R
import com.tv.reelrocket.data.model.RefreshSign
import com.tv.reelrocket.data.model.SignBean
import abtest.AppUtils.trackAnalyticsEvent
import g4.AdApp
import reward.SignInDialog
import app.stats.l2_2
import app.store.ui.SpanLambdas
import analytics.AnalyticsParam
import analytics.AnalyticsEvent as BusinessEvent
import app.binding.RewardsBinding

class CheckInLambda(
    private val fragment: RewardsFragment,
    private val bean: SignBean,
    private val adapter: p5.d_2,
    private val holder: p5.c_2
) : suspend (qe.c0_2) -> Unit {

    override suspend fun invoke(scope: qe.c0_2) {
        trackAnalyticsEvent(BusinessEvent.REWARDS_PAGE_ACTION,
            AnalyticsParam.PAGE to this.fragment.pageSource,
            AnalyticsParam.ACTION to "click_checkin",
            AnalyticsParam.TASK to "checkin"
        )
        // The success steps below run only after this request returns; an exception skips all of
        // them.
        c6.b_2(
            da.n_2.e(
                scope,
                qe.m0_2.b + x.q_2.e(),
                CheckInRequestLambda(
                    "user/sign",
                    null,
                    null
                ),
                2
            )
        ).h() as Boolean
        trackAnalyticsEvent(BusinessEvent.REWARDS_RESULT, AnalyticsParam.COMPLETE to "checkin")
        AdApp.onCheckedIn()
        // The state must become 2 before notifyItemChanged, so the rebind uses the signed styling.
        this.bean.state = 2
        val binding = this.fragment.binding!! as RewardsBinding
        val text = this.fragment.getString(
            R.string.you_have_signed_in_for_1_day_in_total, this.bean.day.toString()
        )
        // The count uses this bean's day, matching how the list header takes the day of the last
        // signed item.
        binding.tvSignedDays.text = l2_2.v(
            text,
            this.bean.day.toString(),
            SpanLambdas.DAY_COUNT
        ) // 签到了几天
        (this.fragment.binding!! as RewardsBinding).btnCheckIn.visibility = View.GONE
        this.adapter.notifyItemChanged(this.holder.layoutPosition)
        val context = this.fragment.requireContext()
        SignInDialog(context, this.bean.signValue).show()
        // RefreshSign is posted only when this page was opened as "rewards_page".
        if (this.fragment.pageSource == "rewards_page") t5.c_2.a(RefreshSign())
    }
}
