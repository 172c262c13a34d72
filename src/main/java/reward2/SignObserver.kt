/*
 * One class serves as several rewards-screen callbacks, chosen by the mode fixed at construction.
 * invoke casts its untyped argument to whatever that mode expects, so pairing a mode with the
 * wrong argument throws ClassCastException. Mode 0 styles a sign-in cell from its SignBean. Mode 1
 * shows a rewarded ad, and modes 3 and else write straight into RewardsBinding. List modes go
 * through submitSigns: mode 2 also updates the signed-days text, starts CheckInRequest for the
 * first bean in state 1 and fills the sign list, while other modes fill the main list.
 */
package reward2

import android.graphics.Color
import android.view.View
import android.widget.LinearLayout
import androidx.fragment.app.FragmentActivity
import com.tv.reelrocket.R
import com.tv.reelrocket.data.model.PointBean
import com.tv.reelrocket.data.model.SignBean
import abtest.ScopeHelpers.Companion.launchUntilViewDestroyed
import abtest.AppUtils.trackAnalyticsEvent
import com.drake.brv.utils.bindingAdapter
import com.drake.spannable.replaceSpan
import kotlin.jvm.internal.Lambda
import com.drake.brv.BindingAdapter.BindingViewHolder
import reward2.CheckInRequest as SignTodayLambda
import ads.reward.AdShower
import analytics.AnalyticsParam
import analytics.AnalyticsEvent as BusinessEvent
import app.binding.ItemSignBinding
import app.binding.RewardsBinding
import reward2.MultiActionLambda as SignSpanLambdas
import android.os.Handler
import android.os.Looper
import util.StringFormatHelper

/**
 * Lambda<Unit>(1) declares an arity of one, matching the single argument of invoke.
 */
class SignObserver(
    val fragment: RewardsFragment,
    val mode: Int
) : Lambda<Unit>(1), Function1<Any?, Unit> {

    // mode picks the callback: 0 item bind, 1 extra check-in click, 2/4 list update, 3 refresh done, else points
    override fun invoke(p1: Any?) {
        when (mode) {
            0 -> {
                val holder = p1 as BindingViewHolder
                val data = holder.getModel<SignBean>()
                // the item binding is created once per holder and cached on it
                val binding = holder.viewBinding as ItemSignBinding?
                    ?: (ItemSignBinding::class.java.getMethod("bind", View::class.java)
                        .invoke(null, holder.itemView) as ItemSignBinding).also {
                        holder.viewBinding = it
                    }
                binding.tvCoins.text = "+${data.signValue}"
                val ctx = holder.context
                // Each known state sets its own colours, background and icon. An unlisted state
                // changes none of these views, so they keep what the reused holder last showed.
                when (data.state) {
                    0 -> {
                        binding.ivSing.visibility = View.VISIBLE
                        binding.ivSinged.visibility = View.GONE
                        binding.tvCoins.setTextColor(Color.parseColor("#6951FF"))
                        binding.tvDay.setTextColor(Color.parseColor("#FFFFFF"))
                        binding.itemSign.setBackgroundResource(R.drawable.round_sign_3)
                        binding.tvDay.text = ctx.getString(R.string.day, data.day.toString())
                    }

                    1 -> {
                        binding.ivSing.visibility = View.VISIBLE
                        binding.ivSinged.visibility = View.GONE
                        binding.tvCoins.setTextColor(Color.parseColor("#FFFFFF"))
                        binding.tvDay.setTextColor(Color.parseColor("#FFFFFF"))
                        binding.itemSign.setBackgroundResource(R.drawable.round_sign_2)
                        binding.tvDay.text = ctx.getString(R.string.day, data.day.toString())
                    }

                    2 -> {
                        binding.ivSing.visibility = View.GONE
                        binding.ivSinged.visibility = View.VISIBLE
                        binding.tvCoins.setTextColor(Color.parseColor("#BFBFBF"))
                        binding.tvDay.setTextColor(Color.parseColor("#B4B4B4"))
                        binding.itemSign.setBackgroundResource(R.drawable.round_sign_1)
                        binding.tvDay.text = ctx.getString(R.string.day, data.day.toString())
                    }
                }
                // The day-7 cell is drawn wider (x56dp instead of x38dp). It shows the gift icon
                // and label in place of the coins and state icons, overriding what the state
                // branch set.
                if (data.day == 7) {
                    // 宽一点
                    val lp = binding.itemSign.layoutParams as LinearLayout.LayoutParams
                    lp.width = fragment.resources.getDimension(R.dimen.x56dp).toInt()
                    binding.itemSign.layoutParams = lp
                    binding.ivSingGift.visibility = View.VISIBLE
                    binding.ivSinged.visibility = View.GONE
                    binding.ivSing.visibility = View.GONE
                    binding.tvCoins.visibility = View.GONE
                    binding.tvDay.text = ctx.getString(R.string.gift)
                } else {
                    // This branch resets width and visibility because a recycled holder may last
                    // have shown the day-7 gift layout.
                    val lp = binding.itemSign.layoutParams as LinearLayout.LayoutParams
                    lp.width = fragment.resources.getDimension(R.dimen.x38dp).toInt()
                    binding.itemSign.layoutParams = lp
                    binding.ivSingGift.visibility = View.GONE
                    binding.tvCoins.visibility = View.VISIBLE
                }
            }

            // Logs the extra check-in tap and asks AdShower for the "signed_extra" ad. One
            // callback launches checkInReward, scoped to the fragment's view lifetime. The last
            // callback shows a not-ready toast through a main-looper Handler.
            1 -> {
                val v = p1 as View
                trackAnalyticsEvent(BusinessEvent.REWARDS_PAGE_ACTION,
                    AnalyticsParam.PAGE to fragment.pageSource,
                    AnalyticsParam.ACTION to "click_checkin",
                    AnalyticsParam.TASK to "click_checkin_extra",
                )
                val activity: FragmentActivity = fragment.requireActivity()
                AdShower.show(
                    activity,
                    "signed_extra",
                    null,
                    { fragment.launchUntilViewDestroyed { checkInReward(fragment) } },
                    null,
                    { StringFormatHelper.showToast(v.context.getString(R.string.reward_ad_is_not_ready_yet), 1, Handler(Looper.getMainLooper())) }
                )
            }

            2 -> {
                // The cast is unchecked. The elements are only cast later, in submitSigns.
                val data = p1 as List<Any?>
                submitSigns(data)
            }

            3 -> {
                // The value is only checked to be a Boolean. The refresh indicator is stopped
                // whatever it is.
                p1 as Boolean
                (fragment.binding!! as RewardsBinding).refreshLayout.isRefreshing = false
            }

            4 -> {
                val data = p1 as List<Any?>
                submitSigns(data)
            }

            else -> {
                // Also reached for any mode number not matched above.
                val data = p1 as PointBean
                (fragment.binding!! as RewardsBinding).tvPoints.text = data.point.toString()
            }
        }
    }

    /**
     * Pushes a list into one of two recyclers depending on mode. In mode 2 it first derives the
     * signed-days text and may trigger today's check-in.
     */
    fun submitSigns(
        data: List<Any?>
    ) {
        when (mode) {
            2 -> {
                // signedDay ends as the day of the last state-2 bean in list order. For example,
                // days 1–7 with states [2,2,1,0,0,0,0] give 2, and a list with no state-2 bean
                // gives 0.
                var signedDay = 0
                data.forEach {
                    val sign = it as SignBean
                    if (sign.state == 2) signedDay = sign.day
                }
                // The same replaceSpan styling as in CheckInLambda, here driven by the count
                // derived above.
                val binding = fragment.binding!! as RewardsBinding
                val text = fragment.getString(
                    R.string.you_have_signed_in_for_1_day_in_total, signedDay.toString()
                )
                binding.tvSignedDays.text =
                    text.replaceSpan(signedDay.toString(), replacement = SignSpanLambdas.DAY_COUNT) // 签到了几天

                // 签到
                (data.firstOrNull { (it as SignBean).state == 1 } as SignBean?)?.let { bean ->
                    fragment.launchUntilViewDestroyed(SignTodayLambda(bean, fragment))
                }
                (fragment.binding!! as RewardsBinding).recyclerSign.bindingAdapter.models = data
            }

            else -> {
                (fragment.binding!! as RewardsBinding).recycler.bindingAdapter.models = data
            }
        }
    }
}
