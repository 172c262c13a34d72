/*
 * Dialog shown after a reward task, reporting the coins earned and offering a watch-ad button.
 * onCreate registers DialogDismissListener index 0 and logs a task_reward popup show. It picks the
 * title from parentTag and wires the close and watch-ad buttons to RewardPopupClickListener
 * indexes 0 and 1. updateRewardInfo then runs with this dialog.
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
import abtest.ScopeHelpers
import abtest.AppUtils.trackAnalyticsEvent

class RewardCoinsDialog(val contextT: Context, val coins: String, val parentTag: String?) : BaseDialog(contextT) {

    var who = ""
    /**
     * The JVM accessor names are renamed so this property's getter and setter do not collide with
     * Dialog's own setCancelable.
     */
    @set:JvmName("setCancelableFlag") @get:JvmName("getCancelableFlag") var cancelable = false
    /**
     * Assigned in onCreate; reading it earlier throws an uninitialized lateinit error.
     */
    lateinit var tvGet:TextView

    /** Whether closing the dialog resumes the detail page's single video (DialogDismissListener). */
    var armed by ::cancelable

    /** The activity the dialog was made with, as SignInDialog keeps it (the Dialog's own is a theme wrapper). */
    @JvmField
    val context: Context = contextT

    override fun getLayoutId(): Int {
        return R.layout.dialog_reward_coins
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setOnDismissListener(DialogDismissListener(this, 0))
        trackAnalyticsEvent(AnalyticsEvent.POPUP_SHOW, AnalyticsParam.SHOW to "task_reward")
        tvGet = findViewById(R.id.tvGet)
        // FACEBOOK_EXTRA_REWARD selects the Facebook-login title and MAIN_TOP_GIFT_EXTRA the
        // gift-double title. Any other tag, including null, gets the task-completed title.
        val isFacebookExtra = parentTag == "FACEBOOK_EXTRA_REWARD"
        if(isFacebookExtra){
            findViewById<TextView>(R.id.tvTitle).setText(context.getString(R.string.login_facebook_successful, coins))
        }else if(parentTag == "MAIN_TOP_GIFT_EXTRA"){
            findViewById<TextView>(R.id.tvTitle).setText(context.getString(R.string.gift_double_des, coins))
        }else{
            findViewById<TextView>(R.id.tvTitle).setText(context.getString(R.string.congratulations_on_completing_the_task, coins))
        }
        findViewById<TextView>(R.id.tvCoins).setText(context.getString(R.string.add_coins, coins))
        findViewById<ImageView>(R.id.ivClose).setOnClickListener(RewardPopupClickListener(this,0))
        // Launched in a global scope, so the update is not cancelled when the dialog closes.
        ScopeHelpers.launchGlobal { updateRewardInfo(this@RewardCoinsDialog) }
        findViewById<View>(R.id.btnWatchAd).setOnClickListener(RewardPopupClickListener(this,1))
    }
}
