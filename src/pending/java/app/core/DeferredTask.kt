/*
 * A Runnable whose run behaviour depends on mode, which is fixed by the constructor used. Mode 0
 * hands a d_2 built from this to the executor, mode 1 calls f on the registry with the event, and
 * mode 2 drives a swipe-dismiss settle. posted guards mode 1 so that f runs at most once; in mode
 * 2 it says whether the settle ends in a dismissal.
 */
package app.core

import android.view.View
import androidx.activity.d_2
import androidx.lifecycle.m_2
import androidx.lifecycle.w_2
import app.view.walk.AnimationPoster
import app.view.walk.ViewState
import com.google.android.material.behavior.SwipeDismissBehavior
import java.util.concurrent.Executor

class DeferredTask : Runnable {

    @JvmField
    val mode: Int

    @JvmField
    val target: Any?

    @JvmField
    val payload: Any?

    @JvmField
    var posted: Boolean = false

    public constructor(registry: w_2, event: m_2) {
        mode = 1
        target = registry
        payload = event
    }

    public constructor(
        behavior: SwipeDismissBehavior<*>,
        view: View,
        posted: Boolean
    ) {
        mode = 2
        payload = behavior
        target = view
        this.posted = posted
    }

    public constructor(owner: TaskOwner, executor: Executor) {
        mode = 0
        payload = owner
        posted = false
        target = executor
    }

    override fun run() {
        when (mode) {
            // Mode 0 only schedules: the d_2 built from this and 5 runs wherever the executor runs
            // it.
            0 -> {
                (target as Executor).execute(d_2(this, 5))
                return
            }

            1 -> {
                if (!posted) {
                    (target as w_2).f(payload as m_2)
                    posted = true
                }
                return
            }

            else -> {
                val helper = (payload as SwipeDismissBehavior<*>).a
                // Reposts itself each animation frame while the drag helper is still settling. Once
                // settling ends or no helper exists, a dismissing settle tells the listener.
                if (helper != null && helper.continueSettling()) {
                    val view = target as View
                    val views = ViewState.views
                    // Each repost runs this same instance, so posted is kept across frames.
                    AnimationPoster.postOnAnimation(view, this)
                } else if (posted) {
                    (payload as SwipeDismissBehavior<*>).listener?.onDismiss(target as View)
                }
                return
            }
        }
    }
}
