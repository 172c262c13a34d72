/*
 * Popup shown after sharing a drama; it displays the drama's cover and a title that depends on the
 * reward. A positive reward picks the rewarded analytics key and a tip with the coin amount
 * coloured and followed by a coin icon. Zero or less picks the no-reward key and a plain tip. Both
 * buttons get a click listener carrying the same key, with 0 for close and 1 for the view button.
 */
package reward

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.ImageSpan
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.tv.reelrocket.MainActivity
import com.tv.reelrocket.R
import com.tv.reelrocket.data.model.ShortPlayInfo
import com.tv.reelrocket.weight.round.RoundImageView
import analytics.AnalyticsEvent
import analytics.AnalyticsParam
import abtest.AppUtils.trackAnalyticsEvent as trackEvent
import base.BaseDialog

class ShareRewardDialog(
    contextT: MainActivity,
    val reward: Int,
    val info: ShortPlayInfo,
    val callback: () -> Unit,
) :
    BaseDialog(contextT) {

    /**
     * Kept as a Context for the string lookup and the ImageSpan.
     */
    val hostContext: Context = contextT

    override fun getLayoutId() = R.layout.layout_reward_share_video

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val popupKey = if (reward > 0) {
            "drama_share_reward"
        } else "drama_share_no_reward"

        trackEvent(AnalyticsEvent.POPUP_SHOW, AnalyticsParam.SHOW to popupKey)

        findViewById<ImageView>(R.id.ivClose).setOnClickListener(DramaSharePopupClickListener(popupKey, this, 0))
        findViewById<View>(R.id.btnView)?.setOnClickListener(DramaSharePopupClickListener(popupKey, this, 1))

        val ivCover = findViewById<RoundImageView>(R.id.iv_ellatia_thumb)
        Glide.with(ivCover)
            .asDrawable()
            .load(info.coverImage)
            .into(ivCover)

        val tvTitle = findViewById<TextView>(R.id.tvTitle)
        if (reward <= 0) {
            tvTitle.setText(R.string.share_video_rewarded_tip_2)
        } else {
            // Both spans start from the first occurrence of the amount text in the formatted tip.
            // The colour covers the amount, and the icon replaces the single character right after
            // it, so the resource needs a character there. For reward 50 starting at index 4, the
            // colour spans 4 to 6 and the icon spans 6 to 7.
            val coins = reward.toString()
            val originTip = hostContext.getString(R.string.share_video_rewarded_tip, coins)
            val spannable = SpannableString(originTip)

            // 设置 coins 文本颜色
            spannable.setSpan(
                ForegroundColorSpan(Color.parseColor("#FFFFAC1B")),
                originTip.indexOf(coins), originTip.indexOf(coins) + coins.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )

            // 设置 "coins" 后面的 coin 图标
            spannable.setSpan(
                ImageSpan(hostContext, R.drawable.icon_coins_20),
                originTip.indexOf(coins) + coins.length,
                originTip.indexOf(coins) + coins.length + 1,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )

            tvTitle.text = spannable
        }
    }
}
