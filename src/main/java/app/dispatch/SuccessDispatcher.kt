/*
 * Passes every success result straight to the callback, whatever the kind.
 */
package app.dispatch

import com.google.android.gms.tasks.OnSuccessListener

class SuccessDispatcher(val kind: Int, val callback: (Any?) -> Unit) : OnSuccessListener<Any?> {
    override fun onSuccess(s: Any?) {
        when (kind) {
            else -> callback.invoke(s)
        }
    }
}
