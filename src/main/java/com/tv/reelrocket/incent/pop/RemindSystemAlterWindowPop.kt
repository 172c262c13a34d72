/*
 * A centred prompt for floating-window permission that counts how many times it has been shown and
 * reports each showing. Allow and Close dismiss it and then pass true or false to the listener.
 * The back key also dismisses it but does not call the listener.
 */
package com.tv.reelrocket.incent.pop

import android.view.Gravity
import android.view.View
import com.tv.reelrocket.R
import com.tv.reelrocket.incent.offer.OfferDetailActivity
import event.EventName
import event.EventParam
import razerdp.basepopup.BasePopupWindow
import storage.IncentPrefs
import tracker.BuryingPointManager

class RemindSystemAlterWindowPop(activity: OfferDetailActivity, private val listener: (Boolean) -> Unit) : BasePopupWindow(activity) {
    init {
        setContentView(createPopupById(R.layout.pop_remind_system_alter))
        setBackPressEnable(true)
        setOutSideDismiss(false)
        setPopupGravity(Gravity.CENTER)
    }

    override fun onViewCreated(contentView: View) {
        // Adds one to the count for each created content view, writing it under the
        // incent_alreadyShowFloatingWindowCount key.
        IncentPrefs.getFloatingWindowShowCount().also {
            IncentPrefs.preferences.edit().putInt("incent_alreadyShowFloatingWindowCount", it + 1).apply()
        }

        BuryingPointManager.report(
            EventName.FLOAT_AUTHORIZATION,
            Pair(EventParam.SHOW, "float_authorization")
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
