/*
 * Runs a navigation step for the splash screen chosen by the action code given at construction.
 * Codes 0, 1 and 2 open MainActivity with the activity's collected extras and finish the splash.
 * Code 3 retries config loading only when the network is connected and shows a toast otherwise.
 * Any other code delegates to SplashActivity.navigateNext.
 */
package app.session

import abtest.IntentExtras
import android.content.Intent
import android.os.Handler
import android.os.Looper
import network.monitor.NetworkMonitor
import com.tv.reelrocket.MainActivity
import com.tv.reelrocket.R
import com.tv.reelrocket.ui.splash.SplashActivity
import util.StringFormatHelper

class SplashNavigation(private val activity: SplashActivity, private val action: Int) : () -> Unit {
    override fun invoke() {
        when (action) {
            // Open the main screen, passing along the collected extras
            0, 1, 2 -> {
                val extras = activity.extras.toTypedArray()
                val intent = Intent(activity, MainActivity::class.java)
                if (extras.isNotEmpty()) {
                    IntentExtras.putExtras(intent, *extras)
                }
                activity.startActivity(intent)
                activity.finish()
            }
            // Retry after a network error
            3 -> if (NetworkMonitor.isConnected(activity)) {
                // Restarts progress and countdown, closes the error popup, then reloads; null
                // fields are skipped.
                activity.progressAnimator?.start()
                activity.countDownTimer?.start()
                activity.networkErrorPop?.dismiss(true)
                activity.viewModel.loadConfig()
            } else {
                val message = activity.getString(R.string.network_error)
                StringFormatHelper.showToast(message, 1, Handler(Looper.getMainLooper()))
            }
            else -> SplashActivity.navigateNext(activity)
        }
    }
}
