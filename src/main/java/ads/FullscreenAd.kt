/*
 * Fans out fullscreen display events to registered callbacks, and subclasses call the callback
 * methods as the ad is shown, clicked or closed. Close and show-failure end a display: they
 * notify, then clear the list. Shown, click and manual-close leave the list intact.
 */
package ads

import ad.scene.AdUnit
import ad.scene.FullscreenCallback

abstract class FullscreenAd(adUnit: AdUnit) : BaseAd(adUnit) {
    val fullscreenDisplayCallbacks = mutableListOf<FullscreenCallback>()

    /**
     * A null callback is ignored.
     */
    fun addFullscreenDisplayCallback(callback: FullscreenCallback?) {
        if (callback == null) {
            return
        }
        // Duplicates are skipped, so a callback registered twice still hears each event once.
        if (!fullscreenDisplayCallbacks.contains(callback)) {
            fullscreenDisplayCallbacks.add(callback)
        }
    }

    fun callbackShown() {
        for (callback in fullscreenDisplayCallbacks) {
            callback.onShown()
        }
    }

    fun callbackShowFailed(msg: String) {
        for (callback in fullscreenDisplayCallbacks) {
            callback.onShowFailed(msg)
        }
        fullscreenDisplayCallbacks.clear()
    }

    fun callbackClose() {
        for (callback in fullscreenDisplayCallbacks) {
            callback.onClosed()
        }
        fullscreenDisplayCallbacks.clear()
    }
    fun callbackManuallyClose() {
        for (callback in fullscreenDisplayCallbacks){callback.onManuallyClosed()}
    }

    fun callbackClick() {
        for (callback in fullscreenDisplayCallbacks) {
            callback.onClick()
        }
    }

    override fun destroy() {
        fullscreenDisplayCallbacks.clear()
    }
}
