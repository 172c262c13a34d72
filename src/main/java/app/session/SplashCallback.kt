/*
 * Handles a value delivered to the splash screen, with the branch fixed by the action code given
 * at construction. Code 0 takes a Boolean: true shows the first interstitial, whose close, failure
 * and timeout all reach the main screen through SplashNavigation, and false opens the main screen
 * at once. Code 1 shows a network-error popup that retries through SplashNavigation code 3. Any
 * other code records invite extras on the activity.
 */
package app.session

import abtest.IntentExtras
import ads.reward.AdShower
import android.content.Intent
import com.tv.reelrocket.MainActivity
import com.tv.reelrocket.ui.pop.NetworkErrorPop
import com.tv.reelrocket.ui.splash.SplashActivity

class SplashCallback(private val activity: SplashActivity, private val action: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (action) {
            // Show the first interstitial ad, or go straight to the main screen
            0 -> {
                val showAd = value as Boolean
                if (showAd) {
                    AdShower.show(
                        activity,
                        "first_inter",
                        onClosed = SplashNavigation(activity, 0),
                        onFailed = SplashNavigation(activity, 1),
                        onTimeout = SplashNavigation(activity, 2)
                    )
                } else {
                    val extras = activity.extras.toTypedArray()
                    val intent = Intent(activity, MainActivity::class.java)
                    if (extras.isNotEmpty()) {
                        IntentExtras.putExtras(intent, *extras)
                    }
                    activity.startActivity(intent)
                    activity.finish()
                }
            }
            // Replace any open network error popup with a new one
            1 -> {
                value as Boolean
                // Dismisses any earlier popup before the field is overwritten with the new one.
                activity.networkErrorPop?.dismiss(true)
                val popup = NetworkErrorPop(activity, SplashNavigation(activity, 3))
                activity.networkErrorPop = popup
                popup.showPopupWindow()
            }
            // Extras received from an invite
            else -> {
                // Element types are unchecked at runtime, so wrong elements only fail when the
                // extras are later used.
                @Suppress("UNCHECKED_CAST")
                val list = value as List<Pair<String, Any?>>
                activity.enterType = "invite_enter"
                activity.extras.addAll(list)
            }
        }
    }
}
