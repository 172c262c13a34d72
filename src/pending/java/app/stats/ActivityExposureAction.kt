/*
 * Runs as an activity callback on a ViewExposureManager: kind 0 triggers manager.task.task, and
 * any other kind clears the exposure flags for the given activity.
 */
package app.stats

import android.app.Activity
import com.bytedance.applog.exposure.ViewExposureManager

class ActivityExposureAction(
    val manager: ViewExposureManager,
    val kind: Int,
) : Function1<Activity?, Unit> {

    override fun invoke(activity: Activity?) {
        when (kind) {
            0 -> manager.task.task.trigger()
            else -> {
                // Resets the flag of every view tracked for this activity
                if (activity == null) return
                // An activity with no tracked map is ignored without error.
                val map = manager.activitiesMap[activity] ?: return
                for (entry in map.entries) {
                    (entry.value as ViewExposureState).exposed = false
                }
            }
        }
    }
}
