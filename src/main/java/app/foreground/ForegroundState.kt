/*
 * Singleton of plain public fields with no locking; the handler is bound to the main looper, so
 * anything posted through it, such as the background task, runs on the main thread.
 */
package app.foreground

import android.app.Activity
import android.os.Handler
import android.os.Looper
import app.core.SwitchTaskRunnable

/**
 * Whether the app is in the foreground, kept by ActivityLifecycleTracker: the activities alive,
 * started and resumed. When the last started activity stops, [backgroundTask] ends the session.
 */
object ForegroundState {
    /** Set when a session starts in the foreground; cleared by [backgroundTask]. */
    @JvmField
    var isForeground = false

    /**
     * Strong references: an activity left in this list stays reachable.
     */
    @JvmField
    val activities = ArrayList<Activity>()

    @JvmField
    var resumedActivity: Activity? = null

    @JvmField
    var startedActivity: Activity? = null

    @JvmField
    var startedCount = 0

    @JvmField
    val handler = Handler(Looper.getMainLooper())

    @JvmField
    val backgroundTask = SwitchTaskRunnable(23)
}
