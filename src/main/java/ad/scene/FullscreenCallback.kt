/*
 * Since onShowFailed forwards to onError by default, a listener that overrides only onError hears
 * every failure through that one method.
 */
package ad.scene

/**
 * Display events of a full-screen ad. Every event does nothing unless overridden; a show failure
 * is an error unless [onShowFailed] is overridden.
 */
interface FullscreenCallback {
    fun onLoaded() {}

    fun onError(msg: String) {}

    fun onShown() {}

    fun onShowFailed(msg: String) {
        onError(msg)
    }

    fun onClick() {}

    fun onClosed() {}

    fun onManuallyClosed() {}
}
