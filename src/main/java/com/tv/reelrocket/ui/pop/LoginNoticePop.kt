package com.tv.reelrocket.ui.pop

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.tv.reelrocket.R
import abtest.AppUtils
import app.core.SwitchTaskRunnable
import analytics.AnalyticsEvent
import analytics.AnalyticsParam
import razerdp.basepopup.BasePopupWindow

class LoginNoticePop protected constructor() : BasePopupWindow(
    null as Context?
) {

    companion object {

        const val DEFAULT_INDEX = 0

    }

    /**
     * Logs the "facebook_login_notice" popup show, makes the login and close buttons both just
     * dismiss, and posts SwitchTaskRunnable(21) to run later.
     */
    override fun onViewCreated(contentView: View) {
        AppUtils.trackAnalyticsEvent(
            AnalyticsEvent.POPUP_SHOW,
            AnalyticsParam.SHOW to "facebook_login_notice"
        )
        val btnLogin = findViewById<TextView>(R.id.btnLogin)
        // Both buttons only dismiss the pop.
        btnLogin.setOnClickListener {
            dismiss()
        }
        val ivClose = findViewById<ImageView>(R.id.ivClose)

        ivClose.setOnClickListener {

            dismiss()

        }

        // The handler is bound to the main looper, so SwitchTaskRunnable(21) runs on the UI thread
        // about 1000 ms after the view is created.
        val mainHandler = Handler(Looper.getMainLooper())
        mainHandler.postDelayed(SwitchTaskRunnable(21), 1000L)
    }

}
