/*
 * Debounces a task: each schedule call cancels its pending run and reposts it 100 ms later.
 */
package app.stats

import android.os.Handler
import androidx.activity.i_2
import tasks.HandlerTask

class DebouncedTask(checkTask: i_2) : HandlerTask(4) {
    val task: Runnable = checkTask

    override fun schedule() {
        with(handler as Handler) {
            removeCallbacks(task)
            postDelayed(task, 100)
        }
    }
}
