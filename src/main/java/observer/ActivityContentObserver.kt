/*
 * Logs each change the system reports for the registered URI, with the owning activity's class
 * name and the changed URI, under the "ContentObserver" tag.
 */
package observer

import android.app.Activity
import android.database.ContentObserver
import android.net.Uri
import android.os.Handler
import android.os.Looper
import logging.AppLogger

/**
 * Watches the device's image store while a player screen is visible (the screen registers it in
 * onStart and removes it in onStop) and logs each change, e.g. a screenshot being saved.
 */
class ActivityContentObserver(val context: Activity) : ContentObserver(Handler(Looper.getMainLooper())) {
    /**
     * Runs on the main thread through the main-looper handler; uri may be null.
     */
    override fun onChange(selfChange: Boolean, uri: Uri?) {
        AppLogger.log("image store changed on ${context.javaClass.simpleName}: $uri", "ContentObserver")
    }
}
