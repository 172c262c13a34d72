/*
 * Ad-load callback that, on success, fills the Shorts ad page's non-null native slots in order.
 */
package app.feedback

import ads.reward.AdShower
import app.ellatia.NativeAdFragment

/**
 * Ad-load results by kind. 16: the Shorts feed's ad page; once the native pool has loaded, each of
 * the page's three slots shows one native ad.
 */
class DispatchLambda(private val owner: Any, private val kind: Int) : (Boolean) -> Unit {
    override fun invoke(loaded: Boolean) {
        // The cast runs before the loaded check, so an owner of another type throws even when
        // loading failed.
        val page = owner as NativeAdFragment
        if (!loaded) return
        listOfNotNull(page.layout1, page.layout2, page.layout3).forEach {
            AdShower.showNativeAd(it, "shorts_tab", null)
        }
    }
}
