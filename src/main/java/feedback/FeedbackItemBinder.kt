/*
 * Binds the feedback screen's lists and adds a query parameter to one request, with the behaviour
 * picked by `kind`. Kind 0 receives the `UrlRequest` of the question-list fetch in
 * `QuestionLoader` and adds the first type's `typeId`. Kind 1 binds a question-type row in a list
 * set up by `FeedbackSetup` kind 2. Any other kind binds an image cell in a list set up by
 * `FeedbackSetup` kind 3. Each branch casts `params` to the type its caller passes, so a wrong
 * kind for a call site fails with a `ClassCastException`.
 */
package feedback

import android.text.TextUtils
import android.view.View
import coil.imageLoader
import coil.request.ImageRequest
import coil.transform.RoundedCornersTransformation
import com.drake.brv.BindingAdapter
import com.drake.brv.utils.setup
import com.drake.net.request.UrlRequest
import com.tv.reelrocket.R
import com.tv.reelrocket.data.model.ImageBean
import com.tv.reelrocket.data.model.QuestionTypeBean
import com.tv.reelrocket.databinding.ItemFeedbackUploadImageBinding
import com.tv.reelrocket.databinding.ItemQuestionBinding
import com.tv.reelrocket.ui.me.feedback.FeedbackSubmitActivity

/**
 * Request block and item binders for FeedbackSubmitActivity.
 * kind=0: adds the first question type's typeId as query parameter;
 * kind=1: question category item; kind=2: image item
 */
class FeedbackItemBinder(private val activity: FeedbackSubmitActivity, private val kind: Int) :
    Function1<Any, Unit> {
    override fun invoke(params: Any) {
        when (kind) {
            0 -> {
                val builder = params as UrlRequest
                // Precondition: `questionData` must be non-empty here. `QuestionLoader` returns
                // before this request when the type list is empty. A null `typeId` sends the
                // request with no filter.
                activity.questionData[0].typeId?.let { builder.httpUrl.setQueryParameter("typeId", it) }
            }
            1 -> {
                val h = params as BindingAdapter.BindingViewHolder
                val bean = h.getModel<QuestionTypeBean>()
                val binding = h.getBinding<ItemQuestionBinding>()
                binding.type.text = bean.type
                // The same `isSelect` flag drives the selected state of the label, the container
                // and the check view, so the three always agree.
                binding.type.isSelected = bean.isSelect
                binding.container.isSelected = bean.isSelect
                binding.check.isSelected = bean.isSelect
                val recycler = binding.recyclerQuestion
                // The nested list is set up again on every bind with `QuestionSubBinder` kind 1,
                // and its models are replaced by this type's `questionList`. Its clicks therefore
                // update the row binding they were registered with.
                recycler.setup(QuestionSubBinder(activity, binding, 1)).models = bean.questionList
                // Only the selected type shows its questions. When `FeedbackSetup` kind 1 selects
                // one type, it unselects the others and rebinds, which collapses the others.
                if (bean.isSelect) {
                    recycler.visibility = View.VISIBLE
                } else {
                    recycler.visibility = View.GONE
                }
            }
            else -> {
                val h = params as BindingAdapter.BindingViewHolder
                val model = h.getModel<ImageBean>()
                val binding = h.getBinding<ItemFeedbackUploadImageBinding>()

                val lm = model.imageData
                // A null `imageData` marks the add-image placeholder cell: its image is hidden and
                // so is its delete button.
                if (lm != null) {
                    val availablePath = lm.availablePath
                    // When `imageData` is set but its path is empty, no load is started and
                    // visibility is left as it was.
                    if (!TextUtils.isEmpty(availablePath)) {
                        binding.ivSelectImage.visibility = View.VISIBLE
                        val request = ImageRequest.Builder(binding.ivSelectImage.context)
                            .data(availablePath)
                            .target(binding.ivSelectImage)
                            .transformations(RoundedCornersTransformation(activity.resources.getDimension(R.dimen.x8dp)))
                            .build()
                        binding.ivSelectImage.context.imageLoader.enqueue(request)
                    }
                } else {
                    binding.ivSelectImage.visibility = View.GONE
                }
                // The delete button is shown only for real images, matching the `imageData ==
                // null` test in `ImageClickHandler`.
                binding.ivDelete.visibility = if (model.imageData == null) View.GONE else View.VISIBLE
            }
        }
    }

}
