/*
 * Acts as a plain function. When invoked, it shows a toast on the main thread saying the reward ad
 * is not ready, then runs the optional timeout action.
 */
package callbacks

import android.os.Handler
import android.os.Looper
import appcontext.AppContextHolder
import com.tv.reelrocket.R
import util.StringFormatHelper

/**
 * Runs when a loaded reward ad could not be shown after all: the user is told the ad is not
 * ready, then [onTimeout] runs. Kinds 1 and 4 (the two unlock flows) behave the same.
 */
class TimeoutCallback(private val onTimeout: (() -> Unit)?, private val kind: Int) : () -> Unit {
    override fun invoke() {
        when (kind) {
            1 -> notReady()
            else -> notReady()
        }
    }

    private fun notReady() {
        // The main-looper Handler lets the toast be raised from any calling thread.
        StringFormatHelper.showToast(AppContextHolder.getContext().getString(R.string.reward_ad_is_not_ready_yet), 1, Handler(Looper.getMainLooper()))
        // A null onTimeout only skips this step, and the toast has still been shown.
        onTimeout?.invoke()
    }
}
