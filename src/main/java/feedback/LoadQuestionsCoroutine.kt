/*
 * Fetches the questions of one question type and makes that type the selected one in the
 * activity's list. The request runs on Dispatchers.IO and is awaited. Then the first returned
 * question is preselected, the list is attached to the matching type, every other type is
 * deselected, and the question list is redrawn.
 */
package feedback

import kotlinx.coroutines.Dispatchers
import com.drake.net.request.UrlRequest
import com.tv.reelrocket.data.model.QuestionBean
import com.tv.reelrocket.data.model.QuestionTypeBean
import com.tv.reelrocket.ui.me.feedback.FeedbackSubmitActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import com.drake.brv.utils.bindingAdapter

suspend fun loadQuestionsCoroutine(
    scope: CoroutineScope,
    activity: FeedbackSubmitActivity,
    questionType: QuestionTypeBean
) {
    val params: (UrlRequest) -> Unit = { it.param("typeId", questionType.typeId) }
    @Suppress("UNCHECKED_CAST")
    val questionBeans = scope.async(Dispatchers.IO + SupervisorJob(), block = { questionListRequest(this, "feedback/question/list", null, params) }).await() as List<QuestionBean>

    // An empty result leaves no question selected; there is no index 0 to mark.
    if (questionBeans.isNotEmpty()) {
        questionBeans[0].isSelect = true
    }

    for (bean in activity.questionData) {
        if (bean.typeId == questionType.typeId) {
            bean.questionList = questionBeans
        }
        // Every type is reassigned here. For example, with types 3, 5 and 7 and a chosen typeId of
        // 5, only type 5 ends up with isSelect true.
        bean.isSelect = bean.typeId == questionType.typeId
    }

    activity.binding.recyclerQuestion.bindingAdapter.notifyDataSetChanged()
}
