/*
 * Shows the check-in reward popup. onCreate logs the show event and fills tvCoins from the
 * add_coins template with coins. It wires ivClose and btnWatchAd to DialogButtonListener kinds 0
 * and 1, then starts loadRewardInfo through ScopeUtils.
 */
package reward

import analytics.AnalyticsEvent
import analytics.AnalyticsParam
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import base.BaseDialog
import com.tv.reelrocket.R
import abtest.AppUtils
import abtest.ScopeHelpers as ScopeUtils
import reward.DialogButtonListener as SignInClickListener

class SignInDialog(
    context: Context,
    val coins: String
) : BaseDialog(context) {

    /**
     * Assigned in onCreate, so reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var getButton: TextView
    @JvmField
    val context: Context = context
    var text = ""

    override fun getLayoutId(): Int = R.layout.dialog_sign_in

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AppUtils.trackAnalyticsEvent(AnalyticsEvent.POPUP_SHOW, AnalyticsParam.SHOW to "checkin_reward")
        getButton = findViewById<TextView>(R.id.tvGet)
        findViewById<TextView>(R.id.tvCoins).text = getContext().getString(R.string.add_coins, coins)
        // getButton is assigned before the listeners are attached, so the click handlers can read
        // it.
        findViewById<ImageView>(R.id.ivClose).setOnClickListener(SignInClickListener(this, 0))
        ScopeUtils.launchGlobal { loadRewardInfo(this@SignInDialog) }
        findViewById<View>(R.id.btnWatchAd).setOnClickListener(SignInClickListener(this, 1))
    }
}
