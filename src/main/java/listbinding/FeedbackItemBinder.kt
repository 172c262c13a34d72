/*
 * Binds list rows and handles clicks and request bodies for several screens, all through one
 * function object whose kind picks the behaviour. invoke is the entry point: kinds 1 and 2 pass a
 * view holder to bindItem, kind 3 fills a JSON request body, and kind 4 handles a tap on the timed
 * purse. bindItem then branches on kind and on the holder's layout id. Kind 1 draws feedback reply
 * rows, and every other kind draws title, invite and task rows of the rewards list. Each row
 * caches its view binding on the holder, so only its first bind creates one.
 */
package listbinding

import com.drake.brv.BindingAdapter
import com.drake.brv.BindingAdapter.BindingViewHolder
import ads.reward.AdCallbacks
import ads.reward.AdShower
import analytics.AnalyticsEvent
import analytics.AnalyticsParam
import android.app.Activity
import android.content.Context
import android.content.res.Resources
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.AbsoluteSizeSpan
import android.view.View
import android.widget.ImageView
import abtest.AppUtils.trackAnalyticsEvent
import app.stats.DeferredAction
import com.bumptech.glide.Glide
import com.tv.reelrocket.R
import com.tv.reelrocket.data.model.AbTestConfig
import com.tv.reelrocket.data.model.FeedBackBean
import com.tv.reelrocket.data.model.InviteItemBean
import com.tv.reelrocket.data.model.TaskConfig
import com.tv.reelrocket.data.model.TitleBean
import com.tv.reelrocket.data.model.VideoPlayControlListEvent
import app.binding.ReplyItemBinding as ItemFeedbackReplyAdminBinding
import app.binding.ReplyCommentBinding as ItemFeedbackReplyBinding
import app.binding.TaskRewardBinding as ItemInviteBinding
import app.binding.TaskItemBinding as ItemTaskConfigBinding
import app.binding.TitleBinding as ItemTitleBinding
import coil.Coil
import coil.request.ImageRequest
import com.tv.reelrocket.ui.me.feedback.FeedbackReplayListActivity
import com.tv.reelrocket.weight.RewardCountDownView
import kotlin.jvm.internal.Lambda
import org.json.JSONObject
import reward2.RewardsFragment
import java.util.concurrent.CancellationException
import com.drake.channel.sendEvent
import com.drake.net.request.BodyRequest

/** The reply row's avatar view, under the name the binder uses. */
private val ItemFeedbackReplyBinding.imageView get() = avatarView

/**
 * kind decides how context and extra are cast. Kind 1 expects a FeedbackReplayListActivity and an
 * avatar URL string. Kind 2 expects a RewardsFragment and a BindingAdapter. Kind 3 expects an
 * AbTestConfig and a server country code. Kind 4 expects a RewardCountDownView and an Activity. A
 * mismatched pair fails with ClassCastException at the first cast the chosen branch reaches.
 */
public class FeedbackItemBinder(val kind: Int, val context: Any?, val extra: Any?) : Lambda<Any?>(1), Function1<Any?, Any?> {
    /**
     * A holder whose layout id matches none of the branches below is left unbound.
     */
    public fun bindItem(holder: BindingViewHolder) {
        when (kind) {
            1 -> {
                val feedBackBean = holder.getModel<FeedBackBean>()
                val type = holder.itemViewType
                // Admin rows show only the reply text, with no avatar and no question prefix.
                if (type == R.layout.item_feedback_reply_admin) {
                    // Bindings are created through their generated static factory, looked up by name.
                    val binding =
                        holder.viewBinding as ItemFeedbackReplyAdminBinding? ?: (ItemFeedbackReplyAdminBinding::class.java
                            .getMethod("bind", View::class.java).invoke(null, holder.itemView) as ItemFeedbackReplyAdminBinding)
                            .also { holder.viewBinding = it }
                    binding.replyView.text = feedBackBean.replayContent
                } else if (type == R.layout.item_feedback_reply) {
                    val binding =
                        holder.viewBinding as ItemFeedbackReplyBinding? ?: (ItemFeedbackReplyBinding::class.java
                            .getMethod("bind", View::class.java).invoke(null, holder.itemView) as ItemFeedbackReplyBinding)
                            .also { holder.viewBinding = it }
                    val context = this.context as FeedbackReplayListActivity
                    // An empty avatar URL loads the app logo instead. The default avatar shows
                    // while loading, and the logo shows on error.
                    val icon = extra as String
                    Glide.with(context).load(icon.takeIf { it.isNotEmpty() } ?: R.drawable.icon_logo).placeholder(R.drawable.icon_default_avatar).error(R.drawable.icon_logo).into(binding.imageView)
                    val stringBuilder = StringBuilder()
                    // The bracketed question and its newline are added only when a question
                    // exists, so the text is then just the reply.
                    if (feedBackBean.question.isNotEmpty()) {
                        stringBuilder.append("[").append(feedBackBean.question).append("]")
                        stringBuilder.append("\n")
                    }
                    stringBuilder.append(feedBackBean.replayContent)

                    val spanText = SpannableStringBuilder(stringBuilder)
                    // Example: question "abc" and reply "hi" give "[abc]\nhi", length 8. The spans
                    // are 0..6 and 6..8. An empty question gives an empty first span. Sizes scale
                    // by scaledDensity, so at 2.0, 16 becomes 32.
                    val prefixLength = if (feedBackBean.question.isNotEmpty()) feedBackBean.question.length + 3 else 0
                    // AbsoluteSizeSpan(int) takes pixels, so sizes are scaled by hand using the
                    // system resources' scaledDensity rather than the activity's.
                    spanText.setSpan(AbsoluteSizeSpan((16f * Resources.getSystem().displayMetrics.scaledDensity).toInt()), 0, prefixLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    spanText.setSpan(AbsoluteSizeSpan((14f * Resources.getSystem().displayMetrics.scaledDensity).toInt()), prefixLength, stringBuilder.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

                    binding.replyView.setText(spanText)
                }
            }
            else -> {
                // Reached for kind 2 and for any other kind except 1. The rewards list mixes
                // title, invite and task rows.
                val itemViewType = holder.itemViewType
                val item = holder.getModel<Any?>()
                if (itemViewType == R.layout.item_title) {
                    val binding =
                        holder.viewBinding as ItemTitleBinding? ?: (ItemTitleBinding::class.java
                            .getMethod("bind", View::class.java).invoke(null, holder.itemView) as ItemTitleBinding)
                            .also {
                                holder.viewBinding = it
                            }
                    binding.title.text = (item as TitleBean).name
                } else if (itemViewType == R.layout.item_invite) {
                    val bean = item as InviteItemBean
                    val binding =
                        holder.viewBinding as ItemInviteBinding? ?: (ItemInviteBinding::class.java
                            .getMethod("bind", View::class.java).invoke(null, holder.itemView) as ItemInviteBinding)
                            .also {
                                holder.viewBinding = it
                            }
                    // R.string.add is formatted with the coin count as its single argument.
                    binding.coins.text = (context as RewardsFragment).getString(R.string.add, bean.coins.toString())
                } else if (itemViewType == R.layout.item_task_config) {
                    val bean = item as TaskConfig
                    val binding =
                        holder.viewBinding as ItemTaskConfigBinding? ?: (ItemTaskConfigBinding::class.java
                            .getMethod("bind", View::class.java).invoke(null, holder.itemView) as ItemTaskConfigBinding)
                            .also {
                                holder.viewBinding = it
                            }
                    val ivTaskLogo: ImageView = binding.ivTaskLogo
                    val load = bean.iconUrl
                    // Coil loads the icon asynchronously, and enqueue returns before the image is
                    // set.
                    val imageLoader = Coil.imageLoader(ivTaskLogo.context)
                    val request_ = ImageRequest.Builder(ivTaskLogo.context)
                    request_.data(load)
                    request_.target(ivTaskLogo)
                    val request = request_.build()
                    imageLoader.enqueue(request)
                    val taskType = bean.taskId
                    val lineBottom = binding.lineBottom
                    val tvTaskContent = binding.tvTaskName
                    // taskId picks the label format and the bottom divider. 10001 and 10002 show
                    // the bare content, while the rest append progress in parentheses.
                    when (taskType) {
                        10001 -> {
                            tvTaskContent.text = bean.content
                            // The divider becomes INVISIBLE, keeping its space, only when the next
                            // row's model is a TitleBean. Any other model, or none, keeps it
                            // visible.
                            lineBottom.visibility = if ((extra as BindingAdapter).getModelOrNull<Any>(holder.layoutPosition + 1) is TitleBean) View.INVISIBLE else View.VISIBLE
                        }
                        10002 -> {
                            tvTaskContent.text = bean.content
                            lineBottom.visibility = View.GONE
                        }
                        10003 -> {
                            lineBottom.visibility = View.VISIBLE
                            // Progress here is measured against rewardTime. For example, content
                            // "Watch" with 2 of 5 gives "Watch(2/5)". The other ids use
                            // triggerCondition.
                            tvTaskContent.text = bean.content + "(" + bean.completeCount + "/" + bean.rewardTime + ")"
                        }
                        10011 -> {
                            lineBottom.visibility = View.GONE
                            tvTaskContent.text = bean.content + "(" + bean.completeCount + "/" + bean.triggerCondition + ")"
                        }
                        else -> {
                            lineBottom.visibility = View.VISIBLE
                            tvTaskContent.text = bean.content + "(" + bean.completeCount + "/" + bean.triggerCondition + ")"
                        }
                    }
                    val btnRewardStatus = binding.btnRight
                    // Status 0 shows "get" for ids 10001 to 10003 and "go" for every other id.
                    // Status 1 always shows "get", and 2 shows "finish" in grey. Any other status
                    // leaves the button's text and style as a previous binding left them.
                    when (bean.completeStatus) {
                        0 -> {
                            when (bean.taskId) {
                                10001 -> {
                                    btnRewardStatus.text = (context as RewardsFragment).getString(R.string.get)
                                    btnRewardStatus.setBackgroundResource(R.drawable.shape_reward_get)
                                    btnRewardStatus.setTextColor(Color.parseColor("#FFFFFF"))
                                }
                                10002 -> {
                                    btnRewardStatus.text = (context as RewardsFragment).getString(R.string.get)
                                    btnRewardStatus.setBackgroundResource(R.drawable.shape_reward_get)
                                    btnRewardStatus.setTextColor(Color.parseColor("#FFFFFF"))
                                }
                                10003 -> {
                                    btnRewardStatus.setText((context as RewardsFragment).getString(R.string.get))
                                    btnRewardStatus.setBackgroundResource(R.drawable.shape_reward_get)
                                    btnRewardStatus.setTextColor(Color.parseColor("#FFFFFF"))
                                }
                                else -> {
                                    btnRewardStatus.setText((context as RewardsFragment).getString(R.string.go))
                                    btnRewardStatus.setBackgroundResource(R.drawable.shape_reward_go)
                                    btnRewardStatus.setTextColor(Color.parseColor("#FFFFFF"))
                                }
                            }
                        }
                        1 -> {
                            btnRewardStatus.setText((context as RewardsFragment).getString(R.string.get))
                            btnRewardStatus.setBackgroundResource(R.drawable.shape_reward_get)
                            btnRewardStatus.setTextColor(Color.parseColor("#FFFFFF"))
                        }
                        2 -> {
                            btnRewardStatus.setText((context as RewardsFragment).getString(R.string.finish))
                            btnRewardStatus.setBackgroundResource(R.drawable.shape_reward_finish)
                            btnRewardStatus.setTextColor(Color.parseColor("#A0A0A0"))
                        }
                    }
                    // The reward coins are shown on every task row, whatever its status.
                    binding.tvCoins.text = (context as RewardsFragment).getString(R.string.add, bean.rewardCoin.toString())
                }
            }
        }
    }

    /**
     * Always returns Unit. A kind outside 1 to 4 does nothing.
     */
    override operator fun invoke(p1: Any?): Any {
        when (kind) {
            4 -> {
                val tabItem = p1 as View
                // The click is tracked before the timer state is checked, so every tap is logged.
                trackAnalyticsEvent(AnalyticsEvent.SHORTS_TAB_ACTION, Pair(AnalyticsParam.ACTION, "click_timed_purse"))
                val purseTimer = context as RewardCountDownView
                // Only when the timer's countDownState is 1 does playback get a
                // VideoPlayControlListEvent(false) and an ad get shown. The DeferredAction
                // receives the tapped view, the activity, the timer and 3.
                if (purseTimer.countDownState == 1) {
                    sendEvent(VideoPlayControlListEvent(false))
                    val activityContext = extra as Context?
                    AdShower.showBestAd(
                        activityContext as Activity, "timed",
                        listener = AdCallbacks.DEFAULT,
                        callback = DeferredAction(tabItem, activityContext, purseTimer, 3)
                    )
                } else {
                    // Otherwise a second event records the tap with source short_tab.
                    trackAnalyticsEvent(AnalyticsEvent.TIMED_RESULT, Pair(AnalyticsParam.ACTION, "not_time_rewards"), Pair(AnalyticsParam.SOURCE, "short_tab"))
                }
            }
            1 -> {
                bindItem(p1 as BindingViewHolder)
            }
            // Kinds 1 and 2 share this path, and bindItem then splits them again by kind.
            2 -> {
                bindItem(p1 as BindingViewHolder)
            }
            3 -> {
                (p1 as BodyRequest).json(JSONObject().apply {
                    put("eventName", "not_match_abtest")
                    put("properties", JSONObject().apply {
                        val config = context as AbTestConfig
                        val serverCountryCode = extra as String
                        put("name", config.name)
                        // Both country codes are lowercased, so "US" and "us" come out alike.
                        put("serverCountryCode", serverCountryCode.lowercase())
                        put("configCountryCode", config.country.lowercase())
                        // checkNull is true when group A's adIdConfig is present, and false when
                        // it or groupAConfig is null.
                        put("checkNull", config.groupAConfig?.adIdConfig != null)
                    })
                })
            }
        }
        return Unit
    }
}
