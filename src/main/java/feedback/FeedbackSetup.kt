/*
 * Supplies the feedback screen's callbacks, with `kind` choosing the behaviour, and connects the
 * other classes in this package. Kinds 2 and 3 set up the question-type and image lists. They
 * register `FeedbackItemBinder` for binding, and `FeedbackSetup` kind 1 or `ImageClickHandler` for
 * clicks. Kind 1 handles a tap on a type. Kind 0 and the default kind end a request by hiding the
 * loading state, and the default kind also records a submit failure.
 */
package feedback

import abtest.AppUtils
import com.drake.net.utils.scopeNetLife
import analytics.AnalyticsEvent
import analytics.AnalyticsParam
import com.drake.brv.BindingAdapter
import com.drake.brv.utils.bindingAdapter
import com.tv.reelrocket.R
import com.tv.reelrocket.data.model.ImageBean
import com.tv.reelrocket.data.model.QuestionTypeBean
import com.tv.reelrocket.ui.me.feedback.FeedbackSubmitActivity

/**
 * Blocks used by the feedback screen.
 * kind=0: finally block hiding the loading state; kind=1: question type click;
 * kind=2: question type list setup; kind=3: image grid setup;
 * other: catch block of the submit request.
 */
class FeedbackSetup(private val activity: FeedbackSubmitActivity, private val kind: Int) :
    Function2<Any?, Any?, Unit> {
    override fun invoke(p1: Any?, p2: Any?) {
        when (kind) {
            0 -> activity.showLoading(false)
            // Taps on the `R.id.bg` view of a type row, as registered by kind 2.
            1 -> {
                val h = p1 as BindingAdapter.BindingViewHolder
                val bean = h.getModel<QuestionTypeBean>()
                // A type whose questions are already loaded is selected locally. Exactly the types
                // whose `typeId` equals the tapped one become selected. With types A, B and C,
                // tapping B leaves only B with `isSelect` true.
                if (bean.questionList.isNotEmpty()) {
                    activity.questionData.forEach { item -> item.isSelect = item.typeId == bean.typeId }
                    // A full refresh rebinds every row, so each row's nested list is shown or
                    // hidden according to its new flag.
                    activity.binding.recyclerQuestion.bindingAdapter.notifyDataSetChanged()
                } else {
                    // A type with no loaded questions instead calls `loadQuestionsCoroutine` in
                    // the activity's network-lifecycle scope, with no local selection change.
                    activity.scopeNetLife { loadQuestionsCoroutine(this, activity, bean) }
                }
            }

            2 -> {
                val adapter = p1 as BindingAdapter
                adapter.addType<QuestionTypeBean>(R.layout.item_question)
                adapter.onBind(FeedbackItemBinder(activity, 1))
                adapter.onClick(R.id.bg, block = FeedbackSetup(activity, 1))
            }

            3 -> {
                val adapter = p1 as BindingAdapter
                adapter.addType<ImageBean>(R.layout.item_feedback_upload_image)
                adapter.onBind(FeedbackItemBinder(activity, 2))
                adapter.onClick(R.id.ivDelete, block = ImageClickHandler(activity, adapter, 0))
                adapter.onClick(R.id.item, block = ImageClickHandler(activity, adapter, 1))
            }

            else -> {
                // The failure is recorded with the `click_submit` action and the
                // `feedback_failed_network` result after the loading state is cleared.
                activity.showLoading(false)
                AppUtils.trackAnalyticsEvent(
                    AnalyticsEvent.FEEDBACK_INPUT_ACTION,
                    AnalyticsParam.ACTION to "click_submit",
                    AnalyticsParam.RESULT to "feedback_failed_network"
                )
            }
        }
    }

}
