/*
 * Schedules once per instance: the first schedule call clears pending, removes queued runs of
 * task, and posts an i_2 built from this after 500 ms.
 */
package app.stats

import android.os.Handler
import androidx.activity.i_2
import tasks.HandlerTask

class OneShotDebouncer(checkTask: i_2) : HandlerTask(4) {
    val task: Runnable = checkTask

    @Volatile
    var pending: Boolean = true

    override fun schedule() {
        if (pending) {
            pending = false
            (handler as Handler).removeCallbacks(task)
            (handler as Handler).postDelayed(i_2(this, 21), 500)
        }
    }
}
