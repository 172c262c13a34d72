/*
 * Fills the question-type list when the screen starts. It first fetches the types, then the
 * questions of the first type, filtered by `FeedbackItemBinder` kind 0. It then selects that type
 * and its first question. Finally it hands the types to the list, whose binders use the selection
 * flags.
 */
package feedback

import com.drake.brv.utils.bindingAdapter
import com.drake.net.Get
import com.tv.reelrocket.data.model.QuestionBean
import com.tv.reelrocket.data.model.QuestionTypeBean
import com.tv.reelrocket.ui.me.feedback.FeedbackSubmitActivity
import kotlinx.coroutines.CoroutineScope

/**
 * Loads question type list and first category's question items.
 */
class QuestionLoader(private val activity: FeedbackSubmitActivity) {
    suspend fun CoroutineScope.load() {
        activity.showLoading(true)
        activity.questionData = Get<ArrayList<QuestionTypeBean>>(
            "feedback/type/list"
        ).await()
        // When no types come back, loading stops here without a second request, so
        // `questionData[0]` is never read.
        if (activity.questionData.isEmpty()) return
        val questions = Get<List<QuestionBean>>(
            "feedback/question/list",
            null,
            FeedbackItemBinder(activity, 0)
        ).await()
        // The questions and selection flags must be set before the models are assigned, because
        // assigning the models binds the rows.
        activity.questionData[0].questionList = questions
        activity.questionData[0].isSelect = true
        // An empty question list leaves the first type selected but with no question selected.
        if (questions.isNotEmpty()) questions[0].isSelect = true
        val recycler = activity.binding.recyclerQuestion
        recycler.bindingAdapter.models = activity.questionData
    }
}
