/*
 * Sets up and handles the question list nested inside one question-type row. `binding` is the row
 * binding passed from `FeedbackItemBinder` kind 1. The setup kind registers a click handler of
 * kind 0 with that same binding, so a tap refreshes the nested list of that row.
 */
package feedback

import app.store.ui.DispatchLambda
import com.drake.brv.BindingAdapter
import com.drake.brv.utils.bindingAdapter
import com.tv.reelrocket.R
import com.tv.reelrocket.data.model.QuestionBean
import com.tv.reelrocket.databinding.ItemQuestionBinding
import com.tv.reelrocket.ui.me.feedback.FeedbackSubmitActivity

/**
 * Question items under a type category.
 * kind=0: question item click; other: question list setup.
 */
class QuestionSubBinder(
    private val activity: FeedbackSubmitActivity,
    private val binding: ItemQuestionBinding,
    private val kind: Int
) : Function2<Any, Any, Unit> {
    override fun invoke(p1: Any, p2: Any) {

        when (kind) {
            0 -> {
                val h = p1 as BindingAdapter.BindingViewHolder
                val bean = h.getModel<QuestionBean>()
                // Every type with `isSelect` set is changed. In each one, exactly the questions
                // whose `questionId` equals the tapped one become selected, so the choice within a
                // type is single.
                activity.questionData.forEach { typeBean ->
                    if (typeBean.isSelect) {
                        typeBean.questionList.forEach { questionBean -> questionBean.isSelect = questionBean.questionId == bean.questionId }
                    }
                }
                // Only this row's nested adapter is refreshed. The outer type list is not rebound.
                binding.recyclerQuestion.bindingAdapter.notifyDataSetChanged()
            }

            else -> {
                val adapter = p1 as BindingAdapter
                adapter.addType<QuestionBean>(R.layout.item_question_sub)
                // Binding is handed to `DispatchLambda.QUESTION_ITEM_BINDER` with this holder as
                // its argument.
                adapter.onBind { DispatchLambda.QUESTION_ITEM_BINDER(this) }
                adapter.onClick(R.id.subBg, block = QuestionSubBinder(activity, binding, 0))
            }
        }
    }

}
