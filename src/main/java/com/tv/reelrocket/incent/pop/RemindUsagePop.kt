/*
 * A centred prompt for app-usage permission that reports each showing. On Allow or Close it
 * dismisses itself and then calls the listener with true or false. Outside touches do not dismiss
 * it; the back key does, without calling the listener.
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

class RemindUsagePop(activity: OfferDetailActivity, private val listener: (Boolean) -> Unit) : BasePopupWindow(activity) {

    init {
        setContentView(createPopupById(R.layout.pop_remind_usage))
        setBackPressEnable(true)
        setOutSideDismiss(false)
        setPopupGravity(Gravity.CENTER)
    }

    override fun onViewCreated(contentView: View) {
        BuryingPointManager.report(
            EventName.APP_AUTHORIZATION,
            Pair(EventParam.SHOW, "app_authorization")
        )

        findViewById<View>(R.id.btnAllow).setOnClickListener {
            dismiss()
            listener(true)
        }
        findViewById<View>(R.id.btnClose).setOnClickListener {
            dismiss()
            listener(false)
        }
    }
}
