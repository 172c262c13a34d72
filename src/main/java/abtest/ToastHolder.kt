/*
 * A single global slot that is null until first set and is overwritten on each show.
 */
package abtest

import android.widget.Toast

/** The toast shown last, so a new message can cancel it instead of queueing behind it. */
object ToastHolder {
    var current: Toast? = null
}
