/*
 * Each row's picked picture lives on its ImageBean as imageData, stored by ExamplePictureCallback,
 * and Submit reads them back from the adapter's models. After that the view model drives the rest:
 * imageUrls starts the step submission, and status hides the loading shown on submit.
 */
package uploadpic

import abtest.IntentExtras
import abtest.imageEngine
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.drake.brv.BindingAdapter
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.config.SelectMimeType
import com.tv.reelrocket.R
import com.tv.reelrocket.data.model.ImageBean
import com.tv.reelrocket.incent.model.ItemFootBean
import com.tv.reelrocket.incent.model.ItemTopBean
import com.tv.reelrocket.incent.offer.UploadPicWithExampleActivity
import tracking.UploadHelperHolder
import java.io.File

/**
 * The example screen's list: the instructions (ItemTopBean), a row per example (ImageBean: the example
 * picture, its text and the user's picture, picked by a tap) and Submit (ItemFootBean), which uploads
 * the user's pictures and submits the step with their URLs.
 */
class ExampleListSetup(private val activity: UploadPicWithExampleActivity) : (BindingAdapter, RecyclerView) -> Unit {
    override fun invoke(adapter: BindingAdapter, recycler: RecyclerView) {
        // Each model class maps to its own row layout.
        adapter.addType<ItemTopBean>(R.layout.item_upload_example_top)
        adapter.addType<ImageBean>(R.layout.item_upload_example)
        adapter.addType<ItemFootBean>(R.layout.item_upload_example_foot)
        adapter.onBind {
            val model = getModel<Any>()
            if (model is ItemTopBean) itemView.findViewById<TextView>(R.id.tvDes)!!.text = model.des
            if (model is ImageBean) {
                itemView.findViewById<TextView>(R.id.tvDes)!!.text = model.desc
                Glide.with(itemView).load(model.image).into(itemView.findViewById<ImageView>(R.id.ivImage)!!)
                val picked = itemView.findViewById<ImageView>(R.id.ivSelectImage)!!
                val media = model.imageData
                // Rows are recycled, so this branch sets the placeholder or the picture on every
                // bind.
                itemView.findViewById<View>(R.id.emptyLayout)!!.visibility = if (media == null) View.VISIBLE else View.GONE
                if (media == null) picked.setImageResource(R.drawable.icon_upload_image_bg)
                else Glide.with(picked).load(media.availablePath).into(picked)
            }
        }
        adapter.onClick(R.id.ivSelectImage) {
            // In review (step status 3) taps do nothing; otherwise one picture may be picked, and
            // the callback gets this row's ImageBean to store it on.
            if (activity.stepStatus != 3) {
                PictureSelector.create(activity).openGallery(SelectMimeType.ofImage()).setMaxSelectNum(1)
                    .setImageEngine(IntentExtras.imageEngine)
                    .forResult(ExamplePictureCallback(activity, getModel()))
            }
        }
        adapter.onClick(R.id.btnSubmit) {
            // Rows without a picture are skipped: with 3 example rows and 2 pictures picked, 2
            // files are sent. Content URIs go by their real path.
            val files = adapter.models.orEmpty().filterIsInstance<ImageBean>().mapNotNull { it.imageData }.map {
                File(if (PictureMimeType.isContent(it.availablePath)) it.realPath else it.availablePath)
            }
            // With nothing picked there is no upload and no loading shown.
            if (files.isNotEmpty()) {
                activity.setLoadingVisible(true)
                activity.viewModel.upload(UploadHelperHolder.instance, files)
            }
        }
        // Run this setup once per activity: each call adds another observer, and each one would
        // submit the same URLs again. The observers follow the activity's lifecycle.
        activity.viewModel.imageUrls.observe(activity) {
            activity.viewModel.submit(activity.offerTaskId, activity.stepId, it)
        }
        activity.viewModel.status.observe(activity) {
            // Any status value hides the loading.
            activity.setLoadingVisible(false)
        }
    }
}
