/*
 * When the sheet is dismissed, tears down the DramaTagSheet's ad helper: marks it not loaded,
 * destroys its pending request and its loader, clears the reference, then reports true.
 */
package reward

import android.content.DialogInterface
import com.tv.reelrocket.ReelRocketAPP

class NativeAdDismissListener(
    private val pop: DramaTagSheet,
    private val onDismiss: (Boolean) -> Unit
) : DialogInterface.OnDismissListener {

    override fun onDismiss(dialog: DialogInterface) {
        pop.adHelper?.let { ad ->
            ad.isLoaded = false
            val instance = ReelRocketAPP.getInstance()
            ad.pendingRequest?.let { pendingRequest ->
                ad.loader?.destroy(pendingRequest)
            }
            ad.loader?.destroy()
        }
        // Cleared even when adHelper was already null, so a later dismiss finds nothing to
        // destroy.
        pop.adHelper = null
        onDismiss(true)
    }
}
