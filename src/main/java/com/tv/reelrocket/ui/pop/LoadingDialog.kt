package com.tv.reelrocket.ui.pop

import android.content.Context
import android.view.View
import android.widget.TextView
import com.tv.reelrocket.R
import razerdp.basepopup.BasePopupWindow

/**
 * Passes a null Context to BasePopupWindow and sets no content view here.
 */
class LoadingDialog protected constructor() : BasePopupWindow(
    null as Context?
) {

    override fun onViewCreated(contentView: View) {
        val progressDes = contentView.findViewById<TextView>(R.id.tvProgressDes)
    }

}
