/*
 * Routes one accepted value according to kind. Kind 0 forwards the value to payload used as a
 * listener, and throws if payload is null. Any other kind casts the value to e1.e_2? and hands it
 * to dispatchDeferred.
 */
package app.callbacks

import androidx.appcompat.widget.w_2

class CallbackDispatcher(
    var payload: Any?,
    val kind: Int
) : g1.a_2 {
    override fun accept(value: Any?) {
        when (kind) {
            0 -> {
                val listener = payload as g1.a_2?
                val callback =
                    listener ?: throw NullPointerException("Listener is not set.")
                callback.accept(value)
            }

            1 -> dispatchDeferred(value as e1.e_2?)
            else -> dispatchDeferred(value as e1.e_2?)
        }
    }

    fun dispatchDeferred(result: e1.e_2?) {
        if (kind == 1) {
            // When the result is null, e1.e_2(-3) is sent in its place.
            val fallback = result ?: e1.e_2(-3)
            (payload as w_2).o(fallback)
            return
        }

        // For kinds other than 1, payload is used as a String key into a shared registry.
        val keyToken = payload as String
        // The list is looked up and removed under the lock on e1.f_2.c, so each key's callbacks
        // are delivered once. If the key is missing, nothing is dispatched.
        val pending: ArrayList<g1.a_2> = synchronized(e1.f_2.c) {
            val registry = e1.f_2.d
            val callbacks = registry[keyToken] as ArrayList<g1.a_2>?
                ?: return
            registry.remove(keyToken)
            callbacks
        }

        val current = result
        val callbackCount = pending.size
        // Callbacks are invoked after the lock is released, in list order.
        for (slot in 0 until callbackCount) {
            pending[slot].accept(current)
        }
    }
}
