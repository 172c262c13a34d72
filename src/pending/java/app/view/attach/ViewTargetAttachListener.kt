package app.view.attach

import android.os.Looper
import android.view.View
import androidx.lifecycle.LifecycleObserver
import app.ads.RealImageLoader
import app.ui.CancellableJob
import coil.request.ViewTargetRequestDelegate

class ViewTargetAttachListener(@JvmField val view: View) :
    View.OnAttachStateChangeListener {

    @JvmField
    var request: ViewTargetRequest? = null

    @JvmField
    var job: CancellableJob? = null

    @JvmField
    var delegate: ViewTargetRequestDelegate? = null

    @JvmField
    var restarting = false

    @Synchronized
    fun getRequest(): ViewTargetRequest {
        // Reuse the existing request while a restart is pending on the main thread.
        val request = this.request
        // Returns the existing request only on the main thread while a restart is flagged, and
        // clears the flag so the next call cancels the job and builds a new request.
        if (request != null && Looper.myLooper() == Looper.getMainLooper() && restarting) {
            restarting = false
            return request
        }

        // Cancel the old job.
        job?.cancel(null)
        job = null

        return ViewTargetRequest(view).also { this.request = it }
    }

    override fun onViewAttachedToWindow(v: View) {
        val delegate = this.delegate ?: return
        // Set before enqueue so a following main-thread getRequest reuses the current request
        // instead of cancelling its job.
        restarting = true

        // Restart the current request.
        (delegate.b as RealImageLoader).enqueue(delegate.c)
    }

    override fun onViewDetachedFromWindow(v: View) {
        val delegate = this.delegate ?: return

        // Cancel the request.
        delegate.g.cancel(null)

        // Remove the target and the request delegate from the lifecycle.
        val target = delegate.d
        // The target is removed only when it is itself a LifecycleObserver; the delegate is always
        // removed.
        if (target is LifecycleObserver) delegate.f.removeObserver(target)
        delegate.f.removeObserver(delegate)
    }
}
