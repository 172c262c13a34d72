/*
 * Decides whether to run onNext and then onFinish for an ad position, with kind picking which rule
 * applies.
 */
package ads.reward

import app.prefs.AdPrefs

class PositionCheckAction(private val index: Int, private val onNext: (() -> Unit)?, private val onFinish: (() -> Unit)?, private val kind: Int): () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> {
                // For kind 0 the index must be positive; an index of 0 or below does nothing.
                if (index <= 0) return
                onNext?.invoke()
                onFinish?.invoke()
                return
            }
            else -> {
                // Only act on the last position
                if (index != AdPrefs.getInterstitialShowCount() - 1) return
                // Example: with an interstitial show count of 3, only index 2 reaches these calls.
                onNext?.invoke()
                onFinish?.invoke()
                return
            }
        }
    }
}
