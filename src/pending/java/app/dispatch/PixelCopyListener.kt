/*
 * Forwards each pixel-copy result code, with both stored references, to the static m9_2.a call.
 */
package app.dispatch

import android.view.PixelCopy
import com.inmobi.media.m9_2
import kotlin.jvm.internal.v_2

class PixelCopyListener(val sourceRef: v_2, val adRef: m9_2) : PixelCopy.OnPixelCopyFinishedListener {
    override fun onPixelCopyFinished(copyResult: Int) {
        m9_2.a(sourceRef, adRef, copyResult)
    }
}
