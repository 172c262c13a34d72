/*
 * The feedback activity owns the image list, its placeholder and the maximum; this callback edits
 * that list in place and then refreshes the whole adapter.
 */
package feedback

import com.drake.brv.BindingAdapter
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import com.tv.reelrocket.data.model.ImageBean
import com.tv.reelrocket.ui.me.feedback.FeedbackSubmitActivity

/**
 * Receives the images picked for the feedback form: each becomes an ImageBean in the form's list,
 * and the "add image" slot stays last until the form holds its maximum.
 */
class ImageSelectResultCallback(
    private val activity: FeedbackSubmitActivity,
    private val adapter: BindingAdapter,
) : OnResultCallbackListener<LocalMedia> {

    override fun onResult(result: ArrayList<LocalMedia>) {
        // Taken out first so the new images go before it.
        activity.imageList.remove(activity.placeholderImage)
        for (media in result) {
            activity.imageList.add(ImageBean("", "", "").apply { imageData = media })
        }
        // Example: maximum 4, one image held, 2 picked gives 3 images and then the placeholder; 3
        // picked gives 4 images and no add slot.
        if (activity.imageList.size < activity.maxImageCount) {
            activity.imageList.add(activity.placeholderImage)
        }
        adapter.notifyDataSetChanged()
    }

    /**
     * Cancelling leaves the list unchanged.
     */
    override fun onCancel() {}
}
