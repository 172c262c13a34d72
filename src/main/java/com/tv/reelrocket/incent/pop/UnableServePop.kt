/*
 * A centred popup that can only be left through its button, since outside touches and the back key
 * are both disabled.
 */
package com.tv.reelrocket.incent.pop

import android.view.Gravity
import android.view.View
import android.widget.TextView
import com.tv.reelrocket.R
import com.tv.reelrocket.incent.offer.OfferDetailActivity
import razerdp.basepopup.BasePopupWindow

class UnableServePop(context: OfferDetailActivity, private val listener: () -> Unit) : BasePopupWindow(context) {
    init {
        setContentView(createPopupById(R.layout.pop_unable_server))
        setOutSideDismiss(false)
        setBackPressEnable(false)
        setPopupGravity(Gravity.CENTER)
    }

    override fun onViewCreated(contentView: View) {
        val des = findViewById<View>(R.id.tvDes) as TextView
        // The listener runs before the popup is dismissed.
        contentView.findViewById<View>(R.id.btnUnableServe)!!.setOnClickListener {
            listener()
            dismiss()
        }
    }
}
