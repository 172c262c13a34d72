/*
 * Sends the upload grid's two kinds of click to the picture selector; both read the activity's
 * selectedMedia at click time, so the preview and the gallery work from the same current set.
 */
package uploadpic

import abtest.IntentExtras
import abtest.imageEngine
import android.view.View
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.SelectMimeType
import com.tv.reelrocket.incent.offer.UploadPicActivity
import imageadapter.UploadImageAdapter

/**
 * The picture grid's clicks: a picture opens the preview; the add cell opens the gallery with the
 * picked set, which comes back whole in onActivityResult (request 188).
 */
class ItemClickListener(private val activity: UploadPicActivity) : UploadImageAdapter.OnItemClickListener {
    override fun onItemClick(view: View, position: Int) {
        // The position indexes selectedMedia, so the grid must list pictures in that same order.
        PictureSelector.create(activity).openPreview().setImageEngine(IntentExtras.imageEngine)
            .startActivityPreview(position, false, activity.selectedMedia)
    }

    override fun openPicture() {
        // The limit is read from the adapter, which must be set before the add cell is clicked or
        // the !! throws; the current set is handed over as the gallery's starting selection.
        PictureSelector.create(activity).openGallery(SelectMimeType.ofImage())
            .setMaxSelectNum(activity.adapter!!.selectMax)
            .setSelectedData(activity.selectedMedia)
            .setImageEngine(IntentExtras.imageEngine)
            .forResult(PictureConfig.CHOOSE_REQUEST)
    }
}
