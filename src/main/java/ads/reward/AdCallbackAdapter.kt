/*
 * Adapts a FullscreenCallback to four optional no-argument lambdas, forwarding loaded, error,
 * click and close events to the matching lambda when it is non-null. The kind value picks a branch
 * in each method, and both branches make the same call. onShown is accepted and ignored.
 */
package ads.reward

import ad.scene.FullscreenCallback

class AdCallbackAdapter(private val onLoaded: (() -> Unit)?, private val onError: (() -> Unit)?, private val onClick: (() -> Unit)?, private val onClosed: (() -> Unit)?, private val kind: Int): FullscreenCallback {
    override fun onLoaded() {
        when (kind) {
            0 -> {
                onLoaded?.invoke()
                return
            }
            else -> {
                onLoaded?.invoke()
                return
            }
        }
    }

    /**
     * The error message is dropped, so onError learns only that a failure happened.
     */
    override fun onError(msg: String) {
        when (kind) {
            0 -> {
                onError?.invoke()
                return
            }
            else -> {
                onError?.invoke()
                return
            }
        }
    }

    /**
     * Shown events stop here; AdCallbacks is the variant that forwards them.
     */
    override fun onShown() {}
    override fun onClick() {
        when (kind) {
            0 -> {
                onClick?.invoke()
                return
            }
            else -> {
                onClick?.invoke()
                return
            }
        }
    }

    override fun onClosed() {
        when (kind) {
            0 -> {
                onClosed?.invoke()
                return
            }
            else -> {
                onClosed?.invoke()
                return
            }
        }
    }
}
