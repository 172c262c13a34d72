/*
 * Connects the picture selector back to the example screen: each pick stores one picture on its
 * bean, then bumps a counter that the screen observes.
 */
package uploadpic

import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import com.tv.reelrocket.data.model.ImageBean
import com.tv.reelrocket.incent.offer.UploadPicWithExampleActivity

/** The picture picked for an example row: set on its ImageBean; the list redraws (stateLiveData). */
class ExamplePictureCallback(private val activity: UploadPicWithExampleActivity, private val bean: ImageBean) :
    OnResultCallbackListener<LocalMedia> {
    override fun onResult(result: ArrayList<LocalMedia>) {
        // Only the first picked picture is kept; an empty result returns before the counter
        // changes.
        bean.imageData = result.firstOrNull() ?: return
        // A null counter counts as 0, so the first pick posts 1; every pick posts a new number, so
        // observers always fire.
        activity.viewModel.stateLiveData.value = (activity.viewModel.stateLiveData.value ?: 0) + 1
    }

    override fun onCancel() {}
}
