/*
 * Routes a click on a me-tab row to a screen, picked by the position fixed at construction. Each
 * branch first logs an ME_TAB_ACTION analytics event with its own action label, then starts an
 * activity through the private Fragment.startActivity helper below. Only the feedback branch waits
 * on the network: it shows the host activity's loading state, loads the first page of
 * feedback/list inside fragment.scopeNetLife, picks the screen from the result and hides the
 * loading state in the scope's finally block. The helper builds the intent from the fragment's
 * current context and copies the given pairs in as extras.
 */
package app.me.login

import abtest.AppUtils
import abtest.IntentExtras
import analytics.AnalyticsEvent
import analytics.AnalyticsParam
import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.fragment.app.Fragment
import com.drake.net.Get
import com.drake.net.utils.scopeNetLife
import com.tv.reelrocket.data.model.FeedBackBean
import com.tv.reelrocket.data.model.PageListBean
import com.tv.reelrocket.ui.base.BaseActivity
import com.tv.reelrocket.ui.me.CoinsRecordActivity
import com.tv.reelrocket.ui.me.LanguageActivity
import com.tv.reelrocket.ui.me.LoginActivity
import com.tv.reelrocket.ui.me.SettingActivity
import com.tv.reelrocket.ui.me.feedback.FeedbackSubmitActivity
import com.tv.reelrocket.ui.me.feedback.FeedbackSubmitListActivity
import com.tv.reelrocket.ui.me.myVideoRecord.MyReelsActivity

/**
 * Per-position click handlers of every me-tab row.
 * position 0..4 -> sign-in / coin-detail / language / record / setting, any other -> feedback
 */
class MeTabClickListener(
    val fragment: MeFragment,
    val position: Int,
) : View.OnClickListener {
    /**
     * The position is read on each click, so one listener instance serves one row only; a position
     * such as 7 or -1 falls to the else branch and opens feedback.
     */
    override fun onClick(view: View?) {
        when (position) {
            0 -> {
                AppUtils.trackAnalyticsEvent(
                    AnalyticsEvent.ME_TAB_ACTION,
                    AnalyticsParam.ACTION to "click_signIn"
                )

                fragment.startActivity<LoginActivity>()

            }

            1 -> {
                AppUtils.trackAnalyticsEvent(
                    AnalyticsEvent.ME_TAB_ACTION,
                    AnalyticsParam.ACTION to "click_coins_detail"
                )
                fragment.startActivity<CoinsRecordActivity>()
            }

            2 -> {
                AppUtils.trackAnalyticsEvent(
                    AnalyticsEvent.ME_TAB_ACTION,
                    AnalyticsParam.ACTION to "click_language"
                )

                fragment.startActivity<LanguageActivity>()
            }

            3 -> {
                AppUtils.trackAnalyticsEvent(
                    AnalyticsEvent.ME_TAB_ACTION,
                    AnalyticsParam.ACTION to "click_record"
                )

                fragment.startActivity<MyReelsActivity>()
            }

            4 -> {
                AppUtils.trackAnalyticsEvent(
                    AnalyticsEvent.ME_TAB_ACTION,
                    AnalyticsParam.ACTION to "click_setting"
                )

                fragment.startActivity<SettingActivity>()
            }

            else -> {
                AppUtils.trackAnalyticsEvent(
                    AnalyticsEvent.ME_TAB_ACTION,
                    AnalyticsParam.ACTION to "click_feedback"
                )

                (fragment.activity as? BaseActivity<*>)?.setLoadingVisible(true)
                // No earlier feedback: submit a new one, else show the list of sent feedback
                fragment.scopeNetLife {
                    // Only page 1 is requested, so the choice below depends only on whether that
                    // first page has any entries.
                    val bean = Get<PageListBean<FeedBackBean>>("feedback/list") {
                        param("page", 1)
                    }.await()
                    if (bean.list.isEmpty()) {
                        fragment.startActivity<FeedbackSubmitActivity>()

                    } else {
                        // The first page's entries travel as the feedbackList extra, and
                        // IntentExtras.putExtras decides how the list is stored in the intent.
                        fragment.startActivity<FeedbackSubmitListActivity>(
                            "feedbackList" to bean.list
                        )
                    }
                }.finally {
                    (fragment.activity as? BaseActivity<*>)?.setLoadingVisible(false)
                }
            }
        }
    }


}

/** Starts [T] with [params] as extras; without a context an empty intent is started. */
private inline fun <reified T : Activity> Fragment.startActivity(vararg params: Pair<String, Any?>) {
    val context = this.context
    // Without a context, the intent built here has no target class and carries none of the params.
    val intent = if (context != null) {
        Intent(context, T::class.java).apply {
            // Extras are written only when pairs are given, so calls such as
            // startActivity<LoginActivity>() never reach IntentExtras.
            if (params.isNotEmpty()) {
                IntentExtras.putExtras(this, *params)
            }
        }
    } else {
        Intent()
    }
    startActivity(intent)
}
