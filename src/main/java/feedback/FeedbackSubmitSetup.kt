/*
 * Configures a BindingAdapter for the feedback submit list. It maps FeedBackBean and FooterBean to
 * their item layouts, binds each item through ActionLambda and routes clicks on itemBg to
 * FeedbackListSetup.
 */
package feedback

import com.drake.brv.BindingAdapter
import androidx.recyclerview.widget.RecyclerView
import com.tv.reelrocket.R
import app.feedback.ActionLambda
import com.tv.reelrocket.data.model.FeedBackBean
import com.tv.reelrocket.data.model.FooterBean
import com.tv.reelrocket.ui.me.feedback.FeedbackSubmitListActivity
import java.lang.reflect.Modifier
import kotlin.reflect.typeOf

class FeedbackSubmitSetup(private val activity: FeedbackSubmitListActivity, private val title: String, private val code: String): (BindingAdapter, RecyclerView) -> Unit {
    override fun invoke(p1: BindingAdapter, p2: RecyclerView) {
        // interface types are registered apart from concrete classes
        val feedbackLayout = R.layout.item_feedback_requestion
        // Both branches return the same layout for every item and position; only the pool that
        // receives it differs.
        if (Modifier.isInterface(FeedBackBean::class.java.modifiers)) {
            p1.interfacePool[typeOf<FeedBackBean>()] = { _: Any, _: Int -> feedbackLayout }
        } else {
            p1.typePool[typeOf<FeedBackBean>()] = { _: Any, _: Int -> feedbackLayout }
        }
        val footerLayout = R.layout.foot_view
        if (Modifier.isInterface(FooterBean::class.java.modifiers)) {
            p1.interfacePool[typeOf<FooterBean>()] = { _: Any, _: Int -> footerLayout }
        } else {
            p1.typePool[typeOf<FooterBean>()] = { _: Any, _: Int -> footerLayout }
        }
        // Runs on each bind with onBind's receiver, passing activity, title, code and the constant
        // 5.
        p1.onBind { ActionLambda(activity, title, code, 5)(this) }
        // FeedbackListSetup receives type 1 and this adapter.
        p1.onClick(R.id.itemBg, block = FeedbackListSetup(1, p1, activity))
    }
}
