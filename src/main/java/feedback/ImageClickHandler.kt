/*
 * Handles taps in the image grid that `FeedbackSetup` kind 3 registers, working on the activity's
 * shared `imageList`. A cell whose `imageData` is null is the add-image placeholder, and every
 * other cell holds a picked image. Kind 0 deletes a picked image and makes sure a placeholder is
 * still there. Kind 1 opens the picker on the placeholder, and `ImageSelectResultCallback` then
 * receives the result.
 */
package feedback

import abtest.IntentExtras
import abtest.imageEngine
import app.image.ImageCompressEngine
import com.drake.brv.BindingAdapter
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType
import com.tv.reelrocket.data.model.ImageBean
import com.tv.reelrocket.ui.me.feedback.FeedbackSubmitActivity

/**
 * Image item click handler: opens gallery for add image or removes the image.
 * kind=0: remove image at position; kind=1: add-image item -> open picture picker
 */
class ImageClickHandler(private val activity: FeedbackSubmitActivity, private val adapter: BindingAdapter, private val kind: Int) :
    Function2<Any, Any, Unit> {
    override fun invoke(holder: Any, position: Any) {
        val h = holder as BindingAdapter.BindingViewHolder
        when (kind) {
            0 -> {
                // Removes by the holder's `layoutPosition`, which is the row tapped, not the
                // `position` argument.
                activity.imageList.removeAt(h.layoutPosition)
                var found = false
                activity.imageList.forEach { item -> if (item.imageData == null) { found = true } }
                // Adds a placeholder back only when none is left. When the grid was full of
                // images, deleting one adds the placeholder at the end. When a placeholder already
                // exists, the list just shrinks.
                if (!found) { activity.imageList.add(activity.placeholderImage) }
                adapter.notifyDataSetChanged()
            }
            else -> {
                val bean = h.getModel<ImageBean>()
                // Taps on cells that hold an image do nothing.
                if (bean.imageData == null) {
                    var count = 0
                    activity.imageList.forEach { item -> if (item.imageData != null) { count++ } }
                    PictureSelector.create(activity)
                        .openGallery(SelectMimeType.ofImage())
                        .setMaxSelectNum(activity.maxImageCount - count)
                        .setSelectMaxFileSize(5000)
                        .setCompressEngine(ImageCompressEngine())
                        .setImageEngine(IntentExtras.imageEngine)
                        .forResult(ImageSelectResultCallback(activity, adapter))
                }
            }
        }
    }

}
