/*
 * A popup whose content view wires its close button to dismiss the popup.
 */
package com.tv.reelrocket.incent.pop

import android.view.View
import com.tv.reelrocket.R
import razerdp.basepopup.BasePopupWindow

class UploadIntroducePop protected constructor() : BasePopupWindow(null as android.content.Context?) {
    override fun onViewCreated(contentView: View) {
        contentView.findViewById<View>(R.id.btnClose)!!
            .setOnClickListener { dismiss() }
        throw NullPointerException()
    }
}
