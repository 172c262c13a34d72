/*
 * Moves an interstitial sequence on by one step, calling AdShower.showInterstitialList with both
 * the attempt and the position incremented and the other arguments unchanged.
 */
package ads.reward

import android.app.Activity
import app.prefs.AdPrefs

class RetryRewardAction(private val position: Int, private val attempt: Int, private val delay: Long, private val activity: Activity?, private val sceneId: String, private val onSuccess: (() -> Unit)?, private val onFailure: (() -> Unit)?, private val onTimeout: (() -> Unit)?): () -> Unit {
    override fun invoke() {
        // Stop once the last position has been reached
        if (position >= AdPrefs.getInterstitialShowCount() - 1) return
        // Example: with a show count of 3, position 1 continues to position 2, and position 2
        // stops.
        AdShower.showInterstitialList(attempt + 1, position + 1, delay, activity, sceneId, onSuccess, onFailure, onTimeout)
    }
}
