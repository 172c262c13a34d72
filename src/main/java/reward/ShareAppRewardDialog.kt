/*
 * Dialog shown over MainActivity announcing a share-app reward of point coins. On create it fills
 * the title with the reward tip, colors the point digits inside that tip, fills the coin count,
 * wires both buttons to dismiss, and logs a popup-show event named normal_share_reward.
 */
package reward

import abtest.AppUtils
import analytics.AnalyticsEvent
import analytics.AnalyticsParam
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import base.BaseDialog
import com.tv.reelrocket.MainActivity
import com.tv.reelrocket.R

class ShareAppRewardDialog(
    contextT: MainActivity,
    val point: Int
) : BaseDialog(contextT) {

    /**
     * Keeps the activity as a plain Context for the string lookup in onCreate.
     */
    val hostContext: Context = contextT

    override fun getLayoutId(): Int = R.layout.layout_reward_share_app

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val str = point.toString()
        val content = hostContext.getString(R.string.share_app_rewarded_tip_2, str)

        // 构建带颜色的 SpannableString
        val spannable = SpannableString(content).apply {

            val yellowColor = Color.parseColor("#FFFFAC1B")
            val foregroundColorSpan = ForegroundColorSpan(yellowColor)

            // Colors the first occurrence of the point text in the formatted tip; for point 50,
            // str is "50" and the span runs from indexOf("50") to that index plus 2.
            val startIndex = content.indexOf(str)
            setSpan(
                foregroundColorSpan,
                startIndex,
                startIndex + str.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        findViewById<TextView>(R.id.tvTitle).text = spannable
        findViewById<TextView>(R.id.tvCoins).text =
            getContext().getString(R.string.add_coins, str)

        findViewById<ImageView>(R.id.ivClose).setOnClickListener(
            DialogDismissClickListener(this, 0)
        )
        // btnGet is looked up null-safely, so a layout without it just skips that listener;
        // ivClose has no such guard.
        findViewById<View>(R.id.btnGet)?.setOnClickListener(
            DialogDismissClickListener(this, 1)
        )

        AppUtils.trackAnalyticsEvent(
            AnalyticsEvent.POPUP_SHOW,
            Pair(AnalyticsParam.SHOW, "normal_share_reward")
        )
    }
}
