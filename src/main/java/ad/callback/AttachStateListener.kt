/*
 * Ties a native ad's display and teardown to whether its view is attached to a window. Attaching
 * logs and reports display with the extras, whatever the action. Detaching with action 0
 * unregisters this listener, destroys the ad and asks the placement's ad in AppState to preload
 * again; any other action only logs.
 */
package ad.callback

import android.view.View
import com.shortlive.ads.max.MaxShortNativeAd
import app.lifecycle.AppState

class AttachStateListener(
    val nativeAd: MaxShortNativeAd,
    private val extras: java.util.HashMap<String, Any>?,
    val action: Int
) : View.OnAttachStateChangeListener {
    override fun onViewAttachedToWindow(v: View) {
        when (action) {
            0 -> {
                nativeAd.log("show, doOnAttach")
                nativeAd.callbackDisplay(extras)
                return;
            }
            else -> {
                nativeAd.log("show, doOnAttach");
                nativeAd.callbackDisplay(extras);
                return;
            }
        }
    }

    override fun onViewDetachedFromWindow(v: View) {
        when (action) {
            0 -> {
                nativeAd.log("show, doOnDetach")
                // Removing the listener before destroying stops a later detach of the same view
                // from running this teardown a second time.
                nativeAd.srcAd?.removeOnAttachStateChangeListener(this)
                nativeAd.destroy()
                val ad = AppState.getAd(nativeAd.placement)
                ad?.preload(1000, true, nativeAd.scenesId)
                return;
            }
            else -> {
                nativeAd.log("show, doOnDetach");
                return;
            }
        }
    }

}
