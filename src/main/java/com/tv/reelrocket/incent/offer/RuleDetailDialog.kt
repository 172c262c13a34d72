package com.tv.reelrocket.incent.offer

import android.app.AlertDialog
import org.sufficientlysecure.htmltextview.HtmlTextView

/** The offer's rules: its rich-text description (the page's tvDesc) in a dialog. */
class RuleDetailDialog(private val activity: OfferDetailActivity) {
    fun show() {
        val text = activity.findViewById<HtmlTextView>(com.tv.reelrocket.R.id.tvDesc)!!.text
        AlertDialog.Builder(activity).setMessage(text).setPositiveButton(android.R.string.ok, null).show()
    }
}
