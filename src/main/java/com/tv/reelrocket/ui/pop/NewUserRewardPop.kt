/*
 * Shows the new-user coin reward over MainActivity with a dark backdrop that also covers the
 * status bar. When the view is created it logs the show, writes coins into the button and
 * description strings, starts RewardFetchCoroutine, and 200 ms later posts TaskRunnable(this, 0)
 * on nativeAdLayout. Only the close and Get buttons dismiss it, since back press and outside taps
 * are off.
 */
package com.tv.reelrocket.ui.pop

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.tv.reelrocket.MainActivity
import com.tv.reelrocket.R
import com.tv.reelrocket.ReelRocketAPP
import abtest.AppUtils
import abtest.ScopeHelpers
import appcontext.AppContextHolder
import reward.RewardFetchCoroutine
import reward.TaskRunnable
import analytics.AnalyticsEvent
import analytics.AnalyticsParam
import razerdp.basepopup.BasePopupWindow

class NewUserRewardPop(context: MainActivity, private val coins: String) :
    BasePopupWindow(context) {
    /**
     * Public so that TaskRunnable, which receives this pop, can reach the native ad container.
     */
    var nativeAdLayout: FrameLayout? = null
    private val context: Context = context
    companion object {
        const val DEFAULT_INDEX = 0
    }

    init {
        setContentView(createPopupById(R.layout.dialog_new_user_reward))
        val drawable = ColorDrawable(Color.parseColor("#B3000000"))
        setBackground(drawable)
        setOverlayStatusbar(true)
        setBackPressEnable(false)
        setOutSideDismiss(false)
        setPopupGravity(Gravity.CENTER)
    }

    override fun onViewCreated(contentView: View) {
        AppUtils.trackAnalyticsEvent(
            AnalyticsEvent.POPUP_SHOW,
            AnalyticsParam.SHOW to "newuser_popup"
        )
        val ivClose = findViewById<ImageView>(R.id.ivClose)
        val btnGet = findViewById<TextView>(R.id.tvCoins)
        val app = ReelRocketAPP.instance
        // coins is passed as the format argument to both strings, here through the app-wide
        // context and below through the host activity.
        btnGet.text = AppContextHolder.getContext().getString(R.string.add, coins)

        val tvDesc = findViewById<TextView>(R.id.tvDes)
        tvDesc?.text = context.getString(R.string.free_gift_of_100_coins_for_you, coins)
        ivClose.setOnClickListener { dismiss() }
        ScopeHelpers.launch(RewardFetchCoroutine())
        nativeAdLayout = findViewById(R.id.nativeLayout)
        // postDelayed on the view runs the task on the UI thread; if nativeLayout is not found,
        // the safe call posts nothing.
        nativeAdLayout?.postDelayed(TaskRunnable(this, 0), 200)
        findViewById<View>(R.id.btnGet).setOnClickListener {
            dismiss()
        }
    }

}
