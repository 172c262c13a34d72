/*
 * Handles the two login page buttons by kind: kind 0 closes the page, any other kind records a
 * click_gp analytics event and launches the Google sign-in intent.
 */
package app.me.login

import android.view.View
import abtest.AppUtils
import analytics.AnalyticsEvent
import analytics.AnalyticsParam
import com.tv.reelrocket.ui.me.LoginActivity

/**
 * Kind 0 closes the login page; any other kind starts the Google sign-in.
 */
class LoginClickListener(val activity: LoginActivity, val kind: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (kind) {
            0 -> activity.finish()

            else -> {
                AppUtils.trackAnalyticsEvent(AnalyticsEvent.LOGIN_PAGE_ACTION, AnalyticsParam.ACTION to "click_gp")
                val signInIntent = activity.googleSignInClient.signInIntent
                // The result comes back to the activity's onActivityResult with request code 9001.
                activity.startActivityForResult(signInIntent, 9001)
            }
        }
    }
}
