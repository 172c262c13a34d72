/*
 * Toasts go to the given handler as a MessageRunnable, and booleans are written through an editor
 * with apply, which saves them asynchronously.
 */
package util

import android.content.SharedPreferences
import android.os.Handler
import app.dispatch.MessageRunnable

/** Toasts posted to a handler's thread, and small preference writes. */
object StringFormatHelper {

    /** Shows [message] as a short toast on [handler]'s thread; [length] is not used. */
    fun showToast(message: String, length: Int, handler: Handler) {
        handler.post(MessageRunnable(message, 1))
    }

    fun putBoolean(prefs: SharedPreferences?, key: String, value: Boolean) {
        // prefs must not be null, or the !! throws.
        prefs!!.edit().putBoolean(key, value).apply()
    }
}
