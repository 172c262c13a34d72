/*
 * Dispatches one shared single-argument callback on an integer mode, with three untyped payloads
 * whose meaning depends on that mode. Each branch casts its argument and payloads to the types it
 * expects, so a mismatch throws ClassCastException when invoked. Mode 2 forwards a click, modes 3
 * and 4 show share-reward dialogs or a toast, mode 5 binds a feedback row, and mode 6 fills a JSON
 * request body. Mode 4 builds a mode 3 instance as the callback of an asynchronous load, so that
 * path completes in two steps.
 */
package app.feedback

import analytics.AnalyticsEvent
import analytics.AnalyticsParam
import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewTreeObserver
import app.api.MainActivityCallback
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.tv.reelrocket.MainActivity
import com.tv.reelrocket.R
import com.tv.reelrocket.data.model.AbTestConfig
import com.tv.reelrocket.data.model.FeedBackBean
import com.tv.reelrocket.data.model.Invite
import com.tv.reelrocket.data.model.ShortPlayInfo
import com.tv.reelrocket.ui.me.feedback.FeedbackSubmitListActivity
import databinding.ItemFeedbackRequestionBinding
import kotlin.coroutines.CoroutineContext
import kotlin.jvm.functions.Function1
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref
import org.json.JSONObject
import reward.ShareAppRewardDialog
import reward.ShareRewardDialog
import abtest.AppUtils as EventTracker
import util.StringFormatHelper
import app.api.loadEllatiaInfo
import java.util.Date
import com.drake.net.utils.scopeNetLife
import com.drake.net.request.BodyRequest

/**
 * Shared lambda body; [mode] selects which captured behaviour runs.
 */
public class ActionLambda(
    @JvmField val payloadA: Any?,
    @JvmField val payloadB: Any?,
    @JvmField val payloadC: Any?,
    @JvmField val mode: Int,
) : Lambda<Any?>(1), Function1<Any?, Any?> {
    /**
     * Modes 0, 1 and 7 (coroutine-library copies) wait in src/pending; any unlisted mode does
     * nothing.
     */
    override fun invoke(p1: Any?): Any? {
        when (mode) {
            2 -> {
                val view = p1 as View
                // payloadA must be a map entry whose value is a Pair; only the Pair's second
                // element is used, as a nullable two-argument handler.
                val pair = (payloadA as Map.Entry<*, *>).value as Pair<*, *>
                val clickListener = pair.second as Function2<Any?, Any?, Any?>?
                clickListener?.invoke(payloadC as com.drake.brv.BindingAdapter.BindingViewHolder, view.id)
                return Unit
            }

            3 -> {
                val info = p1 as ShortPlayInfo
                val activity = payloadA as MainActivity
                // payloadB is read as an IntRef when this mode runs, so the dialog gets whatever
                // the ref holds then, such as the points set by mode 4; its callback passes the
                // same info to a mode 2 MainActivityCallback.
                ShareRewardDialog(
                    activity,
                    (payloadB as Ref.IntRef).element,
                    info,
                    { MainActivityCallback(activity, 2)(info) },
                ).show()
                return Unit
            }

            4 -> {
                val invite = p1 as Invite
                // Points stay 0 unless the invite succeeded; a failed invite with point 50 still
                // yields 0.
                val points = Ref.IntRef()
                if (invite.result) {
                    points.element = invite.point
                }
                val source = payloadA as String
                // Any source other than "ellatia" or "app" does nothing.
                if (source == "ellatia") {
                    val activity = payloadB as MainActivity
                    val viewModel = activity.viewModel
                    val ellatiaId = payloadC as Ref.LongRef
                    val id = ellatiaId.element
                    // Loads the ellatia and then shows the share reward dialog (mode 3)
                    val callback = ActionLambda(activity, points, ellatiaId, 3)
                    // The id is copied out of the LongRef before launching, so later changes to
                    // the ref do not affect this load.
                    viewModel.scopeNetLife { loadEllatiaInfo({ callback(it) }, id) }
                } else if (source == "app") {
                    // Zero or negative points, including every failed invite, log a popup event
                    // and show a toast instead of the reward dialog.
                    if (points.element <= 0) {
                        EventTracker.trackAnalyticsEvent(
                            AnalyticsEvent.POPUP_SHOW,
                            AnalyticsParam.SHOW to "normal_share_toast",
                        )
                        val tip = (payloadB as MainActivity).getString(R.string.share_app_rewarded_tip)
                        StringFormatHelper.showToast(tip, 1, Handler(Looper.getMainLooper()))
                    } else {
                        ShareAppRewardDialog(payloadB as MainActivity, points.element).show()
                    }
                }
                return Unit
            }

            5 -> {
                val holder = p1 as com.drake.brv.BindingAdapter.BindingViewHolder
                // Rows of any other view type are left untouched and Unit is returned.
                return if (holder.itemViewType == R.layout.item_feedback_requestion) {
                    val data = holder.getModel<FeedBackBean>()
                    var binding = holder.viewBinding as ItemFeedbackRequestionBinding?
                    if (binding == null) {
                        // The binding's bind method is looked up by its compiled name
                        binding = ItemFeedbackRequestionBinding::class.java
                            .getMethod("bind", View::class.java)
                            .invoke(null, holder.itemView) as ItemFeedbackRequestionBinding
                        holder.viewBinding = binding
                    }

                    val adapter = payloadA as FeedbackSubmitListActivity
                    val avatar = payloadB as String
                    // An empty avatar string falls back to the logo resource; the default avatar
                    // shows while loading.
                    val model: Any = if (avatar.isEmpty()) R.drawable.icon_logo else avatar
                    val glideRequest = Glide.with(adapter)
                        .load(model)
                        .placeholder(R.drawable.icon_default_avatar) as RequestBuilder<Drawable>
                    glideRequest.into(binding.ivAvatar)

                    binding.tvName.text = payloadC as String
                    binding.tvQuestion.text = data.question
                    binding.tvUserQuestion.text = data.userQuestion
                    binding.tvTime.text = adapter.dateFormat.format(Date(data.createTime))
                    // Status 0 shows the no-reply label and keeps the replied label's space with
                    // INVISIBLE; any other status removes no-reply with GONE and shows replied.
                    binding.tvNoReply.visibility = if (data.status == 0) View.VISIBLE else View.GONE
                    binding.tvReplied.visibility =
                        if (data.status == 0) View.INVISIBLE else View.VISIBLE
                    binding.dot.visibility =
                        if (data.readStatus == 0) View.VISIBLE else View.GONE
                    Unit
                } else {
                    Unit
                }
            }

            6 -> {
                val builder = p1 as BodyRequest
                val payload = JSONObject()
                payload.put("eventName", "not_match_abtest")

                val props = JSONObject()
                val config = payloadA as AbTestConfig
                // Both sides are lowercased, so a server code "US" and a config code "us" are
                // reported identically.
                val remoteCountry = (payloadB as String).lowercase()
                val mediaSource = (payloadC as Ref.ObjectRef<*>).element as String
                props.put("name", config.name)
                props.put("serverCountryCode", remoteCountry)
                props.put("configCountryCode", config.country.lowercase())
                props.put("mediaSource", mediaSource.lowercase())
                props.put("configMediaSource", config.mediaSource.lowercase())
                // True only when groupAConfig exists and both its epConfig and adConfig are
                // non-null.
                val hasEpConfig =
                    config.groupAConfig?.epConfig != null && config.groupAConfig?.adConfig != null
                props.put("checkNull", hasEpConfig)
                payload.put("properties", props)
                builder.json(payload)
                return Unit
            }

            else -> {
                return Unit
            }
        }
    }
}
