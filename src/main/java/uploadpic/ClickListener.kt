/*
 * Handles the upload screen's two buttons by kind; any kind other than 0 acts as submit.
 */
package uploadpic

import android.view.View
import com.luck.picture.lib.config.PictureMimeType
import com.tv.reelrocket.incent.offer.UploadPicActivity
import java.io.File

/** The upload screen's buttons: kind 0 back; kind 1 submit (uploads the picked pictures, UploadObserver goes on). */
class ClickListener(private val activity: UploadPicActivity, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            0 -> activity.onBackPressed()
            else -> {
                // With nothing picked there is no loading and no request.
                if (activity.selectedMedia.isEmpty()) return
                activity.setLoadingVisible(true)
                // Content URIs cannot be opened as files, so those pictures go by their real path
                // instead.
                val files = activity.selectedMedia.map {
                    File(if (PictureMimeType.isContent(it.availablePath)) it.realPath else it.availablePath)
                }
                // uploadHelper must be set before the tap, or this throws.
                activity.viewModel.upload(activity.uploadHelper!!, files)
            }
        }
    }
}
