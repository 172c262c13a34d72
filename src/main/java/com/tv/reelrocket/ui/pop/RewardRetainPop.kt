/*
 * Shows a centred retain popup over MainActivity offering coins to keep watching. On view creation
 * it logs RETAIN_POPUPS_SHOW with "get_coin", fills the title, wires Get and Exit, and 200 ms
 * later posts TaskRunnable(this, 1) on nativeAdLayout. Back press and outside taps both close it.
 */
package com.tv.reelrocket.ui.pop

import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.tv.reelrocket.MainActivity
import com.tv.reelrocket.R
import abtest.AppUtils
import reward.TaskRunnable
import reward.RewardRetainClickListener
import analytics.AnalyticsEvent
import analytics.AnalyticsParam
import razerdp.basepopup.BasePopupWindow

class RewardRetainPop(activity: MainActivity, val callback: () -> Unit) :
    BasePopupWindow(activity) {

    companion object {

        const val DEFAULT_INDEX = 0

    }

    var nativeAdLayout: FrameLayout? = null

    /** The main screen the pop was shown over. */
    val hostActivity: MainActivity? get() = context as? MainActivity

    init {
        setContentView(createPopupById(R.layout.pop_coins_retain))
        setBackPressEnable(true)
        setOutSideDismiss(true)
        setPopupGravity(Gravity.CENTER)
    }

    override fun onViewCreated(contentView: View) {
        AppUtils.trackAnalyticsEvent(
            AnalyticsEvent.RETAIN_POPUPS_SHOW,
            AnalyticsParam.SHOW to "get_coin"
        )
        nativeAdLayout = contentView.findViewById(R.id.nativeLayout)
        val tvTitle = contentView.findViewById<TextView>(R.id.tvTitle)
        // "20" is passed as the format argument, so the title always shows that amount, not a
        // value read from elsewhere.
        tvTitle?.text =
            context.getString(
                R.string.free_coins_great_episode_keep_watching,
                "20"
            )
        // The !! throws if the layout has no btnGet.
        contentView.findViewById<View>(R.id.btnGet)!!.setOnClickListener {
            callback()
            dismiss()
        }
        contentView.findViewById<View>(R.id.btnExit)!!.setOnClickListener {

            dismiss()

        }
        // The buttons as reward/RewardRetainClickListener handles them: Get shows the "exit_app" ad,
        // Exit closes the pop and runs callback.
        contentView.findViewById<View>(R.id.btnGet)!!.setOnClickListener(RewardRetainClickListener(this, 0))
        contentView.findViewById<View>(R.id.btnExit)!!.setOnClickListener(RewardRetainClickListener(this, 1))
        // Kind 1 here, against kind 0 in NewUserRewardPop; the view runs it on the UI thread after
        // 200 ms, and nothing is posted if nativeLayout is missing.
        nativeAdLayout?.postDelayed(TaskRunnable(this, 1), 200)
    }

}
