/*
 * Reduces an AdLoadCallback to one Boolean result. onResult passes its success flag to the
 * optional callback and drops the message, and onLoaded ignores the loaded ad.
 */
package ads.reward

import ad.scene.AdLoadCallback
import ads.BaseAd

class RewardCallback(private val kind: Int, private val callback: ((Boolean) -> Unit)?): AdLoadCallback {
    override fun onResult(msg: String, success: Boolean) {
        when (kind) {
            0 -> callback?.invoke(success)
            1 -> callback?.invoke(success)
            else -> callback?.invoke(success)
        }
    }

    override fun onLoaded(ad: BaseAd) {
        when (kind) {
            0 -> Unit
            1 -> Unit
            else -> Unit
        }
    }
}
