/*
 * Forwards each of the five FullscreenCallback events to its own optional lambda and does nothing
 * when that lambda is null.
 */
package ads.reward

import ad.scene.FullscreenCallback

class AdCallbacks(private val onLoaded: (() -> Unit)?, private val onError: (() -> Unit)?, private val onClick: (() -> Unit)?, private val onClosed: (() -> Unit)?, private val onShown: (() -> Unit)?): FullscreenCallback {
    companion object {
        /** Listens to nothing. */
        val DEFAULT = AdCallbacks(null, null, null, null, null)
    }

    override fun onLoaded() {
        onLoaded?.invoke()
    }

    /**
     * The message text is not passed on, so onError cannot tell failures apart.
     */
    override fun onError(msg: String) {
        onError?.invoke()
    }

    override fun onShown() {
        onShown?.invoke()
    }

    override fun onClick() {
        onClick?.invoke()
    }

    override fun onClosed() {
        onClosed?.invoke()
    }
}
