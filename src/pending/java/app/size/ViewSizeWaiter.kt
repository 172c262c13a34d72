/*
 * Resolves a size from the view, measuring at once when possible and otherwise waiting for the
 * next pre-draw pass.
 */
package app.size

import android.view.View
import app.stats.ConverterUtils
import kotlinx.coroutines.suspendCancellableCoroutine

class ViewSizeWaiter(
    @JvmField val view: View,
    @JvmField val subSampling: Boolean
) : SizeResolver {
    override suspend fun resolveSize(): Any {
        // A non-null measurement returns at once without registering a listener.
        ConverterUtils.measureView(this)?.let { return it }
        // Wait for the next pre-draw pass to measure the view.
        return suspendCancellableCoroutine { cont ->
            val observer = view.viewTreeObserver
            val listener = SizePreDrawListener(this, observer, cont)
            observer.addOnPreDrawListener(listener)
            // Removing the listener on cancellation stops it from staying on the view tree after
            // the caller stops waiting.
            cont.invokeOnCancellation { observer.removeOnPreDrawListener(listener) }
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return other is ViewSizeWaiter && view == other.view && subSampling == other.subSampling
    }

    /**
     * Combines both fields that equals compares, so equal waiters share a hash.
     */
    override fun hashCode(): Int = view.hashCode() * 31 + subSampling.hashCode()
}
