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
import org.sufficientlysecure.htmltextview.i
import razerdp.basepopup.BasePopupWindow
import request.PictureRequestBuilder
import tracker.BuryingPointManager
import transform.CornerTransform

class RecommendOfferPop(
    private val context: Context,
    private val taskBean: TaskBean
) : BasePopupWindow(context) {

    private lateinit var tvGet: TextView
    private lateinit var ivImage: ImageView
    private lateinit var tvOfferName: TextView
    private lateinit var tvCoins: TextView
    /**
     * Cleared once the popup is dismissed.
     */
    private var isActive = true

    init {
        k(b(R.layout.dialog_offer_recommend))
        val helper = d
        helper.p = Gravity.CENTER
        helper.o = object : BasePopupWindow.OnDismissListener() {
            override fun onDismiss() {
                isActive = false
            }
        }
    }

    override fun h(contentView: View) {
        BuryingPointManager.report(
            EventName.POPUP_SHOW,
            Pair(EventParam.SHOW, "task_recommend")
        )
        // These casts throw ClassCastException if the layout gives these ids other view types.
        tvGet = d(R.id.btnOk) as TextView
        ivImage = d(R.id.ivOfferImage) as ImageView
        tvOfferName = d(R.id.tvOfferName) as TextView
        tvCoins = d(R.id.tvCoins) as TextView

        (d(R.id.ivClose) as ImageView)
            .setOnClickListener {
                dismiss()
            }
        // The close and get buttons both only dismiss.
        tvGet.setOnClickListener {
            dismiss()
        }
        val imageLoader = i.d(ivImage.context)
        val request = PictureRequestBuilder(ivImage.context)
        // The source, target and transform are all set before build() and submit.
        request.data = taskBean.icon
        request.into(ivImage)
        // 8dp corner radius
        request.transforms(CornerTransform((8f * Resources.getSystem().displayMetrics.density).toInt().toFloat()))
        imageLoader.submit(request.build())

        tvOfferName.text = taskBean.name
        // The coin text fills R.string.add with the points value as a string.
        tvCoins.text =
            context.getString(
                R.string.add,
                taskBean.points.toString()
            )
        Handler(Looper.getMainLooper()).postDelayed({
        }, 1000)
    }
}
