/*
 * A centred popup that recommends one task. When its view is created it reports the popup show,
 * fills in the task name and its points through the add string, and uses Coil to load the task
 * icon into the image with rounded corners. Both the close icon and the OK button only dismiss it,
 * and dismissal sets isActive to false.
 */
package com.tv.reelrocket.incent.pop

import android.content.Context
import android.content.res.Resources
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.tv.reelrocket.R
import com.tv.reelrocket.incent.model.TaskBean
import event.EventName
import event.EventParam
import coil.imageLoader
import razerdp.basepopup.BasePopupWindow
import coil.request.ImageRequest.Builder as PictureRequestBuilder
import tracker.BuryingPointManager
import coil.transform.RoundedCornersTransformation as CornerTransform

class RecommendOfferPop(
    private val context: Context,
    private val taskBean: TaskBean
) : BasePopupWindow(context) {

    private lateinit var tvGet: TextView
    private lateinit var ivImage: ImageView
    private lateinit var tvOfferName: TextView
    private lateinit var tvCoins: TextView
    /**
     * Starts true and is cleared by the dismiss listener set in init.
     */
    private var isActive = true

    init {
        setContentView(createPopupById(R.layout.dialog_offer_recommend))
        val helper = this
        helper.setPopupGravity(Gravity.CENTER)
        helper.setOnDismissListener(object : BasePopupWindow.OnDismissListener() {
            override fun onDismiss() {
                isActive = false
            }
        })
    }

    override fun onViewCreated(contentView: View) {
        BuryingPointManager.report(
            EventName.POPUP_SHOW,
            Pair(EventParam.SHOW, "task_recommend")
        )
        // The views are bound here, once the content view exists, so the lateinit fields must not
        // be read before onViewCreated runs.
        tvGet = findViewById<View>(R.id.btnOk) as TextView
        ivImage = findViewById<View>(R.id.ivOfferImage) as ImageView
        tvOfferName = findViewById<View>(R.id.tvOfferName) as TextView
        tvCoins = findViewById<View>(R.id.tvCoins) as TextView

        (findViewById<View>(R.id.ivClose) as ImageView)
            .setOnClickListener {
                dismiss()
            }
        tvGet.setOnClickListener {
            dismiss()
        }
        val imageLoader = ivImage.context.imageLoader
        val request = PictureRequestBuilder(ivImage.context)
        request.data(taskBean.icon)
        request.target(ivImage)
        // 8dp corner radius
        request.transformations(CornerTransform((8f * Resources.getSystem().displayMetrics.density).toInt().toFloat()))
        imageLoader.enqueue(request.build())

        tvOfferName.text = taskBean.name
        tvCoins.text =
            context.getString(
                R.string.add,
                taskBean.points.toString()
            )
        Handler(Looper.getMainLooper()).postDelayed({
        }, 1000)
    }
}
