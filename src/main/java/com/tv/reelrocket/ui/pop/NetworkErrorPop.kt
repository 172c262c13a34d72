/*
 * Shows the pop_network_error layout centred over SplashActivity. Back press can close it, outside
 * taps cannot.
 */
package com.tv.reelrocket.ui.pop

import android.content.Context
import android.view.Gravity
import android.view.View
import com.tv.reelrocket.R
import com.tv.reelrocket.ui.splash.SplashActivity
import razerdp.basepopup.BasePopupWindow

class NetworkErrorPop(contextT: SplashActivity, private val callback: () -> Unit) :
    BasePopupWindow(contextT) {

    private val context: Context = contextT

    companion object {
        const val DEFAULT_INDEX = 0
    }

    init {
        setContentView(createPopupById(R.layout.pop_network_error))
        setBackPressEnable(true)
        setOutSideDismiss(false)
        setPopupGravity(Gravity.CENTER)
    }

    override fun onViewCreated(contentView: View) {
        val tryAgainButton = findViewById<View>(R.id.btnTryAgain)
        // Try Again only runs callback and does not dismiss, so whether the pop closes is left to
        // callback.
        tryAgainButton.setOnClickListener {
            callback()
        }
    }

}
