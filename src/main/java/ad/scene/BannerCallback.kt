/*
 * AdShower.showNativeAd passes an empty anonymous implementation when its caller gives none.
 */
package ad.scene

/** Events of a native ad shown in a container; each does nothing unless overridden. */
interface BannerCallback {
    /** The ad's view was attached to the window, with the extras the show was given. */
    fun onDisplay(extras: HashMap<String, Any>?) {}

    fun onClick() {}
}
