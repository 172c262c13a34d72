/*
 * Holds a runnable built from itself, wrapped in a replaceable DebouncedTask.
 */
package app.stats

import com.bytedance.applog.exposure.ViewExposureManager

class ExposureTask(val manager: ViewExposureManager) {
    val runnable = androidx.activity.i_2(this, 15)
    var task = DebouncedTask(runnable)
}
