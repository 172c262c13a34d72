/*
 * Runs one piece of app-wide work chosen by taskId, acting only on shared singletons. Ids 0, 1 and
 * any unlisted id do nothing. Id 19 preloads every stored ad, switches the preload tag and
 * restarts the delayed cleanup. Ids 21 and 22 post playback-control events, and 23 clears the
 * foreground flag and posts a session change.
 */
package app.core

import android.util.Log
import app.lifecycle.AppState
import app.foreground.ForegroundState
import logging.AppLogger
import com.tv.reelrocket.util.session.SessionChangeEvent
import com.drake.channel.sendEvent
import com.tv.reelrocket.data.model.VideoPlayControlEvent
import com.tv.reelrocket.data.model.VideoPlayControlListEvent
import com.tv.reelrocket.ui.pop.LoginNoticePop
import com.tv.reelrocket.ui.pop.NewUserRewardPop

/** Runs one of a fixed set of tasks, selected by [taskId]. */
class SwitchTaskRunnable(val taskId: Int) : Runnable {
    override fun run() {
        when (taskId) {
            0 -> {
            }

            1 -> {
            }

            19 -> {
                val context = AppState.appContext
                val message = "manager load, loadScenes = " + AppState.preloadTag
                if (AppLogger.enabled) {
                    Log.d("ShortLogTAG", message)
                }
                val map = AppState.preloadedAds
                // A null map skips preloading, but the tag change and cleanup rescheduling below
                // still run.
                if (map != null) {
                    for (entry in map) {
                        entry.value.preload(0L, false, AppState.preloadTag)
                    }
                }
                // The tag is set after the loop, so this run uses the previous tag and later runs
                // pass timed_load until something changes it.
                AppState.preloadTag = "timed_load"
                val delayMillis = AppState.adTimeoutMillis
                val handler = AppState.mainHandler
                val task = AppState.cleanupTask
                // Removing first keeps at most one pending copy of the cleanup task, so each run
                // pushes its deadline adTimeoutMillis past now.
                handler.removeCallbacks(task)
                handler.postDelayed(task, delayMillis)
            }

            21 -> {
                val i = LoginNoticePop.DEFAULT_INDEX
                sendEvent(VideoPlayControlEvent(false))
            }

            22 -> {
                val i = NewUserRewardPop.DEFAULT_INDEX
                sendEvent(VideoPlayControlListEvent(true))
            }

            23 -> {
                // Checking and clearing together make the event fire once per drop out of
                // foreground. Repeat runs while the flag is already false send nothing.
                if (ForegroundState.isForeground) {
                    ForegroundState.isForeground = false
                    sendEvent(SessionChangeEvent(1))
                }
            }

        }
    }
}
