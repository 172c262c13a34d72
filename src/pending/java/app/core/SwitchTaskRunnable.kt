package app.core

import android.util.Log
import app.api.PointSyncer
import app.lifecycle.AppState
import app.session.ForegroundState
import app.ui.AppDispatchers
import app.ui.LogConfig
import app.util.AdLoadHelper
import abtest.ScopeHelpers
import com.applovin.impl.yp
import com.google.android.datatransport.runtime.scheduling.jobscheduling.AlarmManagerSchedulerBroadcastReceiver
import com.inmobi.media.Db
import com.inmobi.media.E4
import com.inmobi.media.E9
import com.inmobi.media.Hb
import com.inmobi.media.Lc
import com.inmobi.media.Y1
import com.inmobi.media.b3_2
import com.inmobi.media.n2_2
import com.inmobi.sdk.InMobiSdk
import com.inmobi.unifiedId.InMobiUnifiedIdService
import com.ironsource.oq
import com.tv.reelrocket.data.model.VideoPlayControlEvent
import com.tv.reelrocket.data.model.VideoPlayControlListEvent
import com.tv.reelrocket.ui.pop.LoginNoticePop
import com.tv.reelrocket.ui.pop.NewUserRewardPop
import com.tv.reelrocket.util.session.SessionChangeEvent
import com.vungle.ads.internal.executor.l_2
import com.vungle.ads.k_2
import com.drake.channel.sendEvent

/** Runs one of a fixed set of tasks, selected by [taskId]. */
class SwitchTaskRunnable(val taskId: Int) : Runnable {
    override fun run() {
        // taskId is fixed at construction, so an instance always runs the same branch.
        when (taskId) {
            // Ids 0 and 1 are accepted and do nothing.
            0 -> {
            }

            1 -> {
            }

            2 -> {
                yp.c()
            }

            3 -> {
                val i = AlarmManagerSchedulerBroadcastReceiver.a
            }

            4 -> {
                Db.b()
            }

            5 -> {
                E4.c()
            }

            6 -> {
                E9.a()
            }

            7 -> {
                E9.c()
            }

            8 -> {
                Hb.f()
            }

            9 -> {
                Lc.b()
            }

            10 -> {
                Y1.a()
            }

            11 -> {
                b3_2.K()
            }

            12 -> {
                b3_2.M()
            }

            13 -> {
                b3_2.I()
            }

            14 -> {
                b3_2.O()
            }

            15 -> {
                n2_2.a()
            }

            16 -> {
                InMobiSdk.b()
            }

            17 -> {
                InMobiUnifiedIdService.a()
            }

            18 -> {
                oq.g()
            }

            19 -> {
                val context = AppState.appContext
                val message = "manager load, loadScenes = " + AppState.preloadTag
                if (LogConfig.flag) {
                    Log.d("ShortLogTAG", message)
                }
                val map = AppState.preloadedAds
                // A null preloadedAds map skips loading, but the tag is still reset and the
                // cleanup is still rescheduled.
                if (map != null) {
                    for (entry in map) {
                        AdLoadHelper.load(entry.value, AppState.preloadTag)
                    }
                }
                // Every run after the first logs and loads with "timed_load", so only the first
                // load uses the tag that was set before it.
                AppState.preloadTag = "timed_load"
                val delayMillis = AppState.adTimeoutMillis
                val handler = AppState.mainHandler
                val task = AppState.cleanupTask
                // Removing first means at most one cleanupTask from this path is pending; running
                // task 19 again restarts the delay rather than queueing a second callback.
                handler.removeCallbacks(task)
                handler.postDelayed(task, delayMillis)
            }

            20 -> {
                ScopeHelpers.launch(AppDispatchers.dispatcher, PointSyncer(null))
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
                // Clearing the flag here makes SessionChangeEvent(1) fire once per foreground
                // period. Later runs post nothing until isForeground is set true again.
                if (ForegroundState.isForeground) {
                    ForegroundState.isForeground = false
                    sendEvent(SessionChangeEvent(1))
                }
            }

            24 -> {
                k_2.a()
            }

            25 -> {
                l_2.a()
            }

            26 -> {
                l_2.b()
            }

            else -> {
                // Any taskId outside 0 to 26, including negative values, runs this branch, not
                // only 27.
                l_2.c()
            }
        }
    }
}
