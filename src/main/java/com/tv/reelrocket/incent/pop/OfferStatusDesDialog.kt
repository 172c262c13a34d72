/*
 * A centred dialog that, once created, reports a task-description view tagged with the given
 * status; it closes only through its OK button, since outside touches and the back key are
 * disabled.
 */
package com.tv.reelrocket.incent.pop

import android.view.Gravity
import android.view.View
import com.tv.reelrocket.R
import com.tv.reelrocket.incent.offer.OfferDetailActivity
import event.EventName
import event.EventParam
import razerdp.basepopup.BasePopupWindow
import tracker.BuryingPointManager

class OfferStatusDesDialog(context: OfferDetailActivity, private val status: Int) : BasePopupWindow(context) {
    init {
        setContentView(createPopupById(R.layout.pop_offer_status))
        setOutSideTouchable(false)
        setBackPressEnable(false)
        setPopupGravity(Gravity.CENTER)
    }

    override fun onViewCreated(contentView: View) {
        BuryingPointManager.report(
            EventName.TASK_DESCRIPTION,
            Pair(EventParam.SOURCE, status),
            Pair(EventParam.SHOW, "task_description")
        )
        // The !! makes a layout without btnOk fail here at once.
        contentView.findViewById<View>(R.id.btnOk)!!.setOnClickListener {
            dismiss()
        }
    }
}
