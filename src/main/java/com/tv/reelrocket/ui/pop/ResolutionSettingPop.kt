/*
 * Lists the resolutions in playInfo.supportResolutions in a vertical RecyclerView, anchored
 * bottom-start over a transparent background. Rows are bound by ResolutionPopHandler(this, 1),
 * which gets this pop and with it callback and playInfo. Back press and outside taps both close
 * it.
 */
package com.tv.reelrocket.ui.pop

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.sdk.shortplay.api.PSSDK
import com.ss.ttvideoengine.Resolution
import com.tv.reelrocket.R
import com.tv.reelrocket.ui.video.VideoDetailActivity
import reward.ResolutionPopHandler
import com.drake.brv.utils.linear
import com.drake.brv.utils.setup
import razerdp.basepopup.BasePopupWindow

class ResolutionSettingPop(
    context: VideoDetailActivity,
    val playInfo: PSSDK.VideoPlayInfo,
    val callback: (Resolution) -> Unit
) :
    BasePopupWindow(context) {

    private val context: Context = context

    init {
        setContentView(createPopupById(R.layout.pop_resolution))
        setBackPressEnable(true)
        setOutSideDismiss(true)
        val drawable = ColorDrawable(Color.TRANSPARENT)
        setBackground(drawable)
        // BOTTOM and START are bit flags, combined with or to pin the pop to the lower start
        // corner.
        setPopupGravity(Gravity.BOTTOM or Gravity.START)
    }

    override fun onViewCreated(contentView: View) {
        val recyclerView = findViewById<RecyclerView>(R.id.recycler)
        recyclerView.linear()
        val bindingAdapter = recyclerView.setup(ResolutionPopHandler(this, 1))
        // An empty supportResolutions gives an empty list, so no rows are shown.
        bindingAdapter.models = playInfo.supportResolutions.toList()
    }

}
