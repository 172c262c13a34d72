/*
 * One observer class serves two LiveData streams, chosen by kind: the URLs from the upload feed
 * the step submission, whose Boolean result then ends the loading state.
 */
package uploadpic

import com.tv.reelrocket.incent.offer.UploadPicActivity

/**
 * The upload screen's observers: kind 0, the pictures' URLs: submits the step with them; kind 1, the
 * step's submission: hides the loading, and closes the screen once the step is submitted.
 */
class UploadObserver(private val activity: UploadPicActivity, private val kind: Int) : (Any?) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(value: Any?) {
        when (kind) {
            0 -> activity.viewModel.submit(activity.offerTaskId, activity.stepId, value as List<String>)
            else -> {
                activity.setLoadingVisible(false)
                // False or null leaves the screen open.
                if (value == true) activity.finish()
            }
        }
    }
}
