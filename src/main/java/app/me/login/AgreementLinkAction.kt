package app.me.login

import abtest.IntentExtras
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import com.tv.reelrocket.R
import com.tv.reelrocket.ui.me.LoginActivity
import com.tv.reelrocket.ui.me.WebViewActivity
import ui.span.ClickableLinkSpan

/**
 * Link actions of the agreement text on the login screen.
 * `kind` 0 opens the privacy policy, 2 the terms of service (both take the clicked view);
 * 1 and 3 take a regex match and wrap the privacy (1) or terms (3) action in a [ClickableLinkSpan].
 */
class AgreementLinkAction(
    val activity: LoginActivity,
    val kind: Int,
) : (Any?) -> Any? {

    /**
     * Kinds 0 and 2 expect a View and the others a MatchResult; a wrong argument type throws
     * ClassCastException. Any kind other than 0, 1 or 2 behaves as 3.
     */
    override fun invoke(value: Any?): Any? = when (kind) {
        0 -> {
            val view = value as View
            val url = "https://policies.example/privacy"
            activity.startActivity<WebViewActivity>(
                "title" to activity.getString(R.string.privacy_policy),
                "url" to url
            )
        }

        1 -> {
            val match = value as MatchResult
            // The span hands the clicked view to a kind-0 action, which opens the privacy page.
            ClickableLinkSpan(AgreementLinkAction(activity, 0))
        }

        2 -> {
            val view = value as View
            val url = "https://policies.example/terms"
            activity.startActivity<WebViewActivity>(
                "title" to activity.getString(R.string.user_agreement),
                "url" to url
            )
        }

        else -> {
            val match = value as MatchResult
            // Same wrapping as kind 1, but for the terms page (kind 2).
            ClickableLinkSpan(AgreementLinkAction(activity, 2))
        }
    }

}

/** Starts [T] with [params] as extras. */
private inline fun <reified T : Activity> Context.startActivity(vararg params: Pair<String, Any?>) {
    val intent = Intent(this, T::class.java)
    // With no pairs, no extras are put on the intent.
    if (params.isNotEmpty()) {
        IntentExtras.putExtras(intent, *params)
    }
    startActivity(intent)
}
