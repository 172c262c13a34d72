package com.tv.reelrocket.incent.pop

import android.view.Gravity
import android.view.View
import android.widget.TextView
import com.tv.reelrocket.R
import com.tv.reelrocket.incent.offer.OfferDetailActivity
import razerdp.basepopup.BasePopupWindow

class UnableServePop(context: OfferDetailActivity, private val listener: () -> Unit) : BasePopupWindow(context) {
    init {
        k(b(R.layout.pop_unable_server))
        d.l(1, false)
        j(false)
        d.p = Gravity.CENTER
    }

    override fun h(contentView: View) {
        val des = d(R.id.tvDes) as TextView
        // Unlike the other popups, the listener runs before dismiss.
        contentView.findViewById<View>(R.id.btnUnableServe).setOnClickListener {
            listener()
            dismiss()
        }
    }
}
