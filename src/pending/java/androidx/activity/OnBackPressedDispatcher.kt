// Left out of the build: a copy of AndroidX OnBackPressedDispatcher (the library class is on the
// build) with R8-merged back callbacks. Kind 1 (the main screen) moved into MainActivity; kinds 2
// (VideoDetailActivity.handleBackPressed) and 3 (the JOWO detail exit) belong to those screens.
package androidx.activity

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.window.OnBackInvokedCallback
import android.window.OnBackInvokedDispatcher
import androidx.fragment.app.k0_2
import androidx.fragment.app.s0_2
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.tv.reelrocket.MainActivity
import com.tv.reelrocket.R
import com.tv.reelrocket.data.model.RefreshHomeRecord
import com.tv.reelrocket.data.model.ShowFloatPlay
import com.tv.reelrocket.data.model.VideoPlayControlListEvent
import com.tv.reelrocket.ui.pop.HotDramaRecommendPop
import com.tv.reelrocket.ui.pop.RewardRetainPop
import com.tv.reelrocket.ui.video.VideoDetailActivity
import com.tv.reelrocket.ui.video.VideoJOWODetailActivity
import prefs.AppPreferences
import com.drake.channel.sendEvent
import util.StringFormatHelper

/**
 * Back presses go to the most recently added callback whose a is true. If there is none,
 * fallbackOnBackPressed runs, and a null fallback means nothing happens.
 */
class OnBackPressedDispatcher(val fallbackOnBackPressed: Runnable?) {
    /**
     * Callbacks are appended at the end and searched from the end with lastOrNull, so the newest
     * matching one wins.
     */
    val onBackPressedCallbacks = ArrayDeque<OnBackPressedCallback>()

    /**
     * Platform registration happens only once this is set, because updateBackInvokedRegistration
     * returns early while it is null.
     */
    var invokedDispatcher: OnBackInvokedDispatcher? = null

    var onBackInvokedCallback: OnBackInvokedCallback? = null

    /**
     * These hold the last computed state, so the platform callback is registered or unregistered
     * only on a change, never twice in a row.
     */
    var hasEnabledCallbacks = false
    var registered = false

    init {
        // Below API 33 no platform callback exists, so back presses must arrive through direct
        // calls to onBackPressed.
        if (Build.VERSION.SDK_INT >= 33) {
            onBackInvokedCallback = if (Build.VERSION.SDK_INT >= 34) {
                w_2.a.a(
                    { backEvent ->
                        pendingCallback = onBackPressedCallbacks.lastOrNull { it.a }
                        pendingCallback?.handleOnBackStarted(backEvent)
                    },
                    { backEvent ->
                        pendingCallback?.handleOnBackProgressed(backEvent)
                    },
                    {
                        onBackPressed()
                    },
                    {
                        pendingCallback?.handleOnBackCancelled()
                        // Clearing it on cancel makes the next press search the stack afresh.
                        pendingCallback = null
                    }
                )
            } else {
                u_2.a.a {
                    onBackPressed()
                }
            }
        }
    }

    /**
     * Returns without effect on a destroyed owner. The callback is not pushed here; the wrapper
     * pushes it on ON_START, which addObserver replays at once for an owner that is already
     * started.
     */
    fun addCallback(owner: LifecycleOwner, onBackPressedCallback: k0_2) {
        val lifecycle = owner.lifecycle
        if (lifecycle.currentState == Lifecycle.State.DESTROYED) {
            // Already destroyed, nothing to do
            return
        }

        val cancellable = LifecycleOnBackPressedCancellable(
            lifecycle, onBackPressedCallback
        )
        onBackPressedCallback.b.add(cancellable)
        updateEnabledCallbacks()
        onBackPressedCallback.c = { updateEnabledCallbacks() }
    }

    fun addCancellableCallback(
        onBackPressedCallback: OnBackPressedCallback
    ): x_2 {
        // The returned x_2 is also stored in b, the same list the lifecycle wrapper removes itself
        // from on cancel.
        onBackPressedCallbacks.addLast(onBackPressedCallback)
        val cancellable = x_2(this, onBackPressedCallback)
        onBackPressedCallback.b.add(cancellable)
        updateEnabledCallbacks()
        onBackPressedCallback.c = { updateEnabledCallbacks() }
        return cancellable
    }

    var pendingCallback: OnBackPressedCallback? = null

    fun onBackPressed() {
        // pendingCallback is used first and cleared before dispatch, so a later press never reuses
        // a gesture's choice. Every callback reaching this point must be a k0_2.
        val callback = pendingCallback ?: onBackPressedCallbacks.lastOrNull { it.a }
        pendingCallback = null
        if (callback != null) {
            val backCallback = callback as k0_2
            val target = backCallback.e
            when (backCallback.d) {
                // When d is 0, the target is cast to s0_2. x(true) runs first, and then either Q()
                // or g.onBackPressed() depending on h.a.
                0 -> {
                    val manager = target as s0_2
                    manager.x(true)
                    if (manager.h.a) {
                        manager.Q()
                    } else {
                        manager.g.onBackPressed()
                    }
                }
                1 -> {
                    // The main screen's back rule now sits in MainActivity's back callback.
                }
                2 -> {
                    val activity = target as VideoDetailActivity
                    activity.handleBackPressed()
                }
                else -> {
                    val activity = target as VideoJOWODetailActivity
                    sendEvent(RefreshHomeRecord())
                    if (activity.fromPage == "homepage") {
                        val shortPlayInfo = activity.shortPlayInfo
                        if (shortPlayInfo != null) {
                            sendEvent(ShowFloatPlay("homepage", shortPlayInfo))
                        }
                    }
                    if (activity.viewModel.shouldShowRecommend()) {
                        val recommendList = activity.viewModel.recommendList!!
                        // With the popup shown, the result and finish wait for the popup's lambda.
                        // Both paths set 450001.
                        HotDramaRecommendPop(activity, recommendList) {
                            activity.setResult(450001)
                            activity.finish()
                        }.show()
                    } else {
                        activity.setResult(450001)
                        activity.finish()
                    }
                }
            }
            // Any found callback counts as handled, even when d is 1 and does nothing, so the
            // fallback is skipped.
            return
        }
        fallbackOnBackPressed?.run()
    }

    fun updateBackInvokedRegistration(enable: Boolean) {
        val dispatcher = invokedDispatcher ?: return
        val callback = onBackInvokedCallback ?: return
        if (enable && !registered) {
            u_2.a.b(dispatcher, 0, callback)
            registered = true
        } else if (!enable && registered) {
            u_2.a.c(dispatcher, callback)
            registered = false
        }
    }

    /**
     * For example, an empty stack gaining its first callback whose a is true flips false to true
     * and registers once. Later additions that keep the result true change nothing.
     */
    fun updateEnabledCallbacks() {
        val previous = hasEnabledCallbacks
        hasEnabledCallbacks = onBackPressedCallbacks.any { it.a }
        if (previous != hasEnabledCallbacks) {
            if (Build.VERSION.SDK_INT >= 33) {
                updateBackInvokedRegistration(hasEnabledCallbacks)
            }
        }
    }

    /**
     * Ties a callback to a lifecycle: it is pushed on each ON_START, its push is cancelled on
     * ON_STOP, and everything is removed on ON_DESTROY.
     */
    private inner class LifecycleOnBackPressedCancellable(
        private val lifecycle: Lifecycle,
        private val onBackPressedCallback: OnBackPressedCallback
    ) : Cancellable, LifecycleEventObserver {

        private var currentCancellable: Cancellable? = null

        init {
            lifecycle.addObserver(this)
        }

        override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
            if (event == Lifecycle.Event.ON_START) {
                currentCancellable = addCancellableCallback(onBackPressedCallback)
            } else if (event == Lifecycle.Event.ON_STOP) {
                // currentCancellable is not cleared here, but the next ON_START replaces it.
                currentCancellable?.cancel()
            } else if (event == Lifecycle.Event.ON_DESTROY) {
                cancel()
            }
        }

        override fun cancel() {
            // Removing the observer first stops any further pushes before the current push is
            // cancelled.
            lifecycle.removeObserver(this)
            onBackPressedCallback.b.remove(this)
            currentCancellable?.cancel()
            currentCancellable = null
        }
    }
}
