/*
 * Runs when the task completes, whether it succeeded or failed, and does nothing beyond logging
 * the outcome under the FCM tag.
 */
package util

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import logging.AppLogger

/** Logs whether the push topic subscription of the start-up succeeded. */
class FcmCompleteListener : OnCompleteListener<Void> {
    override fun onComplete(task: Task<Void>) {
        AppLogger.log("subscribeToTopic REEL_ROCKET success=${task.isSuccessful}", "FCM")
    }
}
