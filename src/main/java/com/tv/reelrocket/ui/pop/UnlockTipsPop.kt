/*
 * Shows a centred tip about unlocking episodes. On view creation it logs the "unlock_second" show,
 * reads the unlock count from UnlockConfig, formats it into the description with the count
 * highlighted, and wires close and Get. Back press closes it but outside taps do not.
 */
package com.tv.reelrocket.ui.pop

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.TextView
import com.tv.reelrocket.R
import abtest.AppUtils
import com.drake.spannable.replaceSpan
import app.prefs.UnlockConfig
import style.SpanStyles
import analytics.AnalyticsEvent
import analytics.AnalyticsParam
import razerdp.basepopup.BasePopupWindow
import reward.UnlockTipsClickListener

class UnlockTipsPop(context: Context, private val action: (() -> Unit)) :
    BasePopupWindow(context) {

    companion object {
        const val DEFAULT_INDEX = 0
    }

    /** What closing the pop runs (reward/UnlockTipsClickListener kind 0). */
    val callback get() = action

    init {
        setContentView(createPopupById(R.layout.dialog_unlock_tips))
        setBackPressEnable(true)
        setOutSideDismiss(false)
        setPopupGravity(Gravity.CENTER)
    }

    override fun onViewCreated(contentView: View) {
        AppUtils.trackAnalyticsEvent(
            AnalyticsEvent.POPUP_SHOW,
            AnalyticsParam.SHOW to "unlock_second"
        )
        val tvProgressDes = contentView.findViewById<TextView>(R.id.tvProgressDes)
        // The count is turned into text once and used both as the format argument and as the text
        // to highlight, so the two always match.
        val countStr = UnlockConfig.getUnlockCount().toString()
        // The !! throws if the layout has no tvDes.
        val tvDes = contentView.findViewById<TextView>(R.id.tvDes)!!
        val format = contentView.context.getString(R.string.limited_gift_unlock_2_episodes_at_a_time,countStr)
        // countStr is matched as text in the formatted string and gets the HIGHLIGHT style, so a
        // count of 3 appears as a highlighted "3".
        tvDes.text = format.replaceSpan(countStr, replacement = SpanStyles.HIGHLIGHT)
        findViewById<View>(R.id.ivClose).setOnClickListener {
            dismiss()
        }
        findViewById<View>(R.id.btnGet).setOnClickListener {
            // Dismisses before running action, so the pop is already closing when action starts.
            dismiss()
            action()
        }
        // The buttons as reward/UnlockTipsClickListener handles them: close runs callback, Get
        // shows the "unlock_second" reward ad.
        findViewById<View>(R.id.ivClose).setOnClickListener(UnlockTipsClickListener(this, 0))
        findViewById<View>(R.id.btnGet).setOnClickListener(UnlockTipsClickListener(this, 1))
    }

}
