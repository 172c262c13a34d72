package com.tv.reelrocket.incent.offer

import com.tv.reelrocket.incent.pop.OfferStatusDesDialog

/** The status label's explanation: the offer-status popup, for the shown offer's status. */
class TipInfoDialog(private val activity: OfferDetailActivity) {
    fun show() {
        val status = activity.intent.getIntExtra("task_status", 0)
        OfferStatusDesDialog(activity, status).showPopupWindow()
    }
}
