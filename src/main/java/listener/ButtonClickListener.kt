/*
 * Each tap writes one debug line naming the kind, for example "test button 2", and nothing else.
 */
package listener

import android.view.View
import logging.AppLogger

/**
 * The hidden test buttons of the player screens ("haha", kind 2 on the detail page). Like the JOWO
 * page's, they do nothing but note the tap.
 */
class ButtonClickListener(private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        AppLogger.d("test button $kind")
    }
}
