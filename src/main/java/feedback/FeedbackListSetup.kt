/*
 * One lambda class serves three list roles, and `kind` picks the role. Kind 0 sets up an adapter:
 * it registers FeedBackBean as an item type, attaches a per-item binder and adds a click handler
 * on the item background. Kind 1 handles a click on a feedback row: it marks the row read, redraws
 * it and opens the reply screen. Any other kind handles a click on a SignBean item and starts a
 * check-in only when its state is 1.
 */
package feedback

import android.app.Activity
import android.content.Intent
import androidx.recyclerview.widget.RecyclerView
import abtest.AppUtils
import abtest.IntentExtras
import com.drake.net.scope.DialogCoroutineScope
import com.drake.brv.BindingAdapter
import com.drake.brv.BindingAdapter.BindingViewHolder
import analytics.AnalyticsEvent
import analytics.AnalyticsParam
import app.feedback.ErrorConstants
import com.tv.reelrocket.R
import com.tv.reelrocket.data.model.FeedBackBean
import com.tv.reelrocket.data.model.SignBean
import com.tv.reelrocket.ui.me.feedback.FeedbackReplayListActivity
import com.tv.reelrocket.ui.me.feedback.FeedbackSubmitListActivity
import java.lang.reflect.Modifier
import listbinding.FeedbackItemBinder
import kotlin.jvm.internal.TypeIntrinsics
import reward2.CheckInLambda
import reward2.RewardsFragment
import kotlin.jvm.internal.Lambda
import kotlin.reflect.typeOf

/**
 * The meaning of `first` and `second` depends on `kind`. For kind 0 they are a
 * FeedbackReplayListActivity and a String. For kind 1 they are a BindingAdapter and a
 * FeedbackSubmitListActivity. Otherwise they are a RewardsFragment and a BindingAdapter. A
 * mismatched pairing fails with ClassCastException at the cast.
 */
class FeedbackListSetup(private val kind: Int, private val first: Any?, private val second: Any?) : Lambda<Unit>(2), Function2<Any, Any, Unit> {

    /**
     * For kind 0, p1 is the adapter and p2 the RecyclerView. For the click kinds, p1 is the view
     * holder and p2 a number.
     */
    override fun invoke(p1: Any, p2: Any) {
        when (this.kind) {
            0 -> {
                val adapterSetup = p1 as BindingAdapter
                val it = p2 as RecyclerView
                val itemType = ErrorConstants.feedbackItemType
                // Interface types and class types are registered in separate maps
                if (Modifier.isInterface(FeedBackBean::class.java.modifiers)) {
                    val interfaceTypes = adapterSetup.interfacePool
                    val type = typeOf<FeedBackBean>()
                    // Throws ClassCastException unless itemType is a two-argument function, so a
                    // wrong value fails before it reaches the pool.
                    TypeIntrinsics.beforeCheckcastToFunctionOfArity(itemType, 2)
                    interfaceTypes.put(type, itemType)
                } else {
                    val classTypes = adapterSetup.typePool
                    val type = typeOf<FeedBackBean>()
                    TypeIntrinsics.beforeCheckcastToFunctionOfArity(itemType, 2)
                    classTypes.put(type, itemType)
                }
                // Each bound item gets a fresh FeedbackItemBinder of kind 1, built from this
                // instance's activity and String.
                adapterSetup.onBind { FeedbackItemBinder(1, this@FeedbackListSetup.first as FeedbackReplayListActivity, second as String)(this) }
                adapterSetup.onClick(R.id.itemBg, block = ErrorConstants.itemBgClick)
            }
            1 -> {
                val it = (p2 as Number).toInt()
                this.onItemClick(p1 as BindingViewHolder)
            }
            else -> {
                val it = (p2 as Number).toInt()
                this.onItemClick(p1 as BindingViewHolder)
            }
        }
    }

    private fun onItemClick(it: BindingViewHolder) {
        when (this.kind) {
            1 -> {
                AppUtils.trackAnalyticsEvent(AnalyticsEvent.FEEDBACK_LIST, Pair(AnalyticsParam.ACTION, "click_list_reply"))
                val model = it.getModel() as FeedBackBean
                // The change is made on the model in memory; notifyItemChanged then redraws just
                // that row at its current layoutPosition.
                model.readStatus = 1
                (this.first as BindingAdapter).notifyItemChanged(it.layoutPosition)
                // 设置已读
                val bean = model
                // The reply screen receives both the id and the whole bean as extras.
                val pairs = arrayOf(Pair("feedbackId", bean.id), Pair("feedbackData", bean))
                val activity = second as FeedbackSubmitListActivity
                val intent = Intent(activity, FeedbackReplayListActivity::class.java)
                if (pairs.isNotEmpty()) {
                    IntentExtras.putExtras(intent, *pairs)
                }
                if (activity !is Activity) {
                    intent.addFlags(268435456)
                }
                activity.startActivity(intent)
            }
            else -> {
                val model = it.getModel() as SignBean
                val status = model.state
                // Items whose state is not 1 ignore the click, so check-in is launched only for an
                // item in state 1.
                if (status == 1) {
                    val fragment = this.first as RewardsFragment
                    DialogCoroutineScope(fragment.requireActivity()).launch(CheckInLambda(fragment, model, second as BindingAdapter, it))
                }
            }
        }
    }
}
