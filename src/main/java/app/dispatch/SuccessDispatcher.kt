package app.dispatch

import com.google.android.gms.tasks.OnSuccessListener
import com.inmobi.media.K0

/**
 * Kind 0 passes callback and result to K0.a, and any other kind invokes callback directly with the
 * result.
 */
class SuccessDispatcher(val kind: Int, val callback: ge.l_2<Any?, Unit>) : OnSuccessListener<Any?> {
    override fun onSuccess(s: Any?) {
        when (kind) {
            0 -> K0.a(callback, s)
            else -> callback.invoke(s)
        }
    }
}
