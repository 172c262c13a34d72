/*
 * Wraps the dialog_loading layout in a popup that show() displays, setting no background, gravity
 * or dismiss options of its own.
 */
package com.tv.reelrocket.ui.pop

import android.content.Context
import android.view.View
import android.widget.TextView
import com.tv.reelrocket.R
import razerdp.basepopup.BasePopupWindow

class LoadingDialog(context: Context) : BasePopupWindow(
    context
) {
    init {
        setContentView(R.layout.dialog_loading)
    }

    fun show() = showPopupWindow()

    override fun onViewCreated(contentView: View) {
        val progressDes = contentView.findViewById<TextView>(R.id.tvProgressDes)
    }

}
