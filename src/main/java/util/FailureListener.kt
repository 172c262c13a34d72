/*
 * Handles a failed Play services task by logging its message under the TestApi tag; nothing is
 * rethrown.
 */
package util

import com.google.android.gms.tasks.OnFailureListener
import logging.AppLogger

/** A failed dynamic-link lookup only logs: the start goes on without invite extras. */
class FailureListener : OnFailureListener {
    override fun onFailure(e: Exception) {
        AppLogger.log("handleDeeplink, failure = ${e.message}", "TestApi")
    }
}
