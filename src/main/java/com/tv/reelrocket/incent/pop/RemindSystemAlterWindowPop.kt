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
        k(b(R.layout.pop_remind_system_alter))
        j(true)
        d.l(1, false)
        d.p = Gravity.CENTER
    }

    override fun h(contentView: View) {
        // Each content setup adds one to the stored show count. The read and write are separate,
        // and apply() writes asynchronously.
        IncentPrefs.getFloatingWindowShowCount().also {
            IncentPrefs.preferences.edit().putInt("incent_alreadyShowFloatingWindowCount", it + 1).apply()
        }

        BuryingPointManager.report(
            EventName.FLOAT_AUTHORIZATION,
            Pair(EventParam.SHOW, "float_authorization")
        )

        // Allow passes true and close passes false, each after dismissing.
        d(R.id.btnAllow).setOnClickListener {
            dismiss()
            listener(true)
        }
        d(R.id.btnClose).setOnClickListener {
            dismiss()
            listener(false)
        }
    }
}
