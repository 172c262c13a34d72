package com.tv.reelrocket.incent.pop

import android.app.Activity
import android.app.AlertDialog

/** A picked picture is over the 5 MB limit: says so (PictureSelector's "file larger than" text). */
class PicToBigPop(private val activity: Activity) {
    fun show() {
        val text = activity.getString(com.luck.picture.lib.R.string.ps_select_max_size, "5M")
        AlertDialog.Builder(activity).setMessage(text).setPositiveButton(android.R.string.ok, null).show()
    }
}
