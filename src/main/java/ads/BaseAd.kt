/*
 * Base for all ad types: it wraps an AdUnit, copies its priority and holds per-instance state that
 * subclasses update while loading and showing. toString feeds every log line.
 */
package ads

import ad.scene.AdLoadCallback
import ad.scene.AdUnit
import android.os.Handler
import android.os.Looper
import android.util.Log
import logging.AppLogger

abstract class BaseAd(val adUnit: AdUnit) {
    val priority: Int = adUnit.priority
    var placement: String = ""
    var scenesId: String = "preload"
    /**
     * Bound to the main looper, so anything posted here runs on the UI thread.
     */
    val timeoutHandler: Handler = Handler(Looper.getMainLooper())
    var revenue = 0.0
    var isTimeout = false

    /**
     * Writes to logcat only while AppLogger.enabled is set.
     */
    fun log(msg: String) {
        val s = "[$this][$scenesId] -> $msg"
        if (AppLogger.enabled) {
            Log.d("ShortLogTAG", s);
        }
    }


    abstract fun isReady(): Boolean
    /**
     * The default timeout is 50 * 1000 = 50,000 ms.
     */
    abstract fun load(callback: AdLoadCallback, timeout: Long = 50 * 1000L)

    open var isShowing = false

    abstract fun destroy()


    open var hasClickAd = false

    open fun revenue(): Double {
        return revenue
    }


    override fun toString(): String {
        return "${javaClass.simpleName}[${hashCode()}](id=${adUnit.id},name=${adUnit.name})"
    }
}
