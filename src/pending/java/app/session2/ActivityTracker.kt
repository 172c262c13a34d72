/*
 * Forwards only activity resume and pause to a single listener, as state codes 1 and 2. A resume
 * that arrives while no listener is set is recorded in resumedWithoutListener instead.
 */
package app.session2

import android.app.Activity
import android.app.Application
import android.os.Bundle

internal object ActivityTracker : Application.ActivityLifecycleCallbacks {

    var listener: EmptyState? = null
    /**
     * Stays false until a resume happens with listener null.
     */
    var resumedWithoutListener = false

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) = Unit

    override fun onActivityStarted(activity: Activity) = Unit

    // State 1 marks a resumed activity; with no listener yet the resume is remembered.
    override fun onActivityResumed(activity: Activity) {
        listener?.updateState(1)
            ?: run { resumedWithoutListener = true }
    }

    // State 2 marks a paused activity.
    override fun onActivityPaused(activity: Activity) {
        listener?.updateState(2)
    }

    override fun onActivityStopped(activity: Activity) = Unit

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) = Unit

    override fun onActivityDestroyed(activity: Activity) = Unit
}
