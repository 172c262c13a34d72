// Left out of src/main/java/app/core/SwitchTaskRunnable.kt, kept here unchanged:
// - kind 20 (coin sync): it is written for another PointSyncer (built with a continuation; the built
//   one is PointSyncer().sync(scope)) and a missing AppDispatchers, and nothing posts kind 20 (kinds 21
//   and 22, the pops' play-control events, are in the build);
// - kinds 2-18, 24-26 and else: R8-merged InMobi, IronSource, Vungle, AppLovin and datatransport
//   SDK internals that nothing in the app runs.

import app.api.PointSyncer
import app.ui.AppDispatchers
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
import com.vungle.ads.internal.executor.l_2
import com.vungle.ads.k_2
import com.drake.channel.sendEvent

            /**
             * Each of these kinds runs one static call with no arguments, so nothing from the
             * runnable is passed in.
             */
            2 -> {
                yp.c()
            }

            3 -> {
                // Reading the static field forces AlarmManagerSchedulerBroadcastReceiver to
                // initialize if it has not been; the value read is discarded.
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
                // Kinds 6 and 7 call two different methods on E9, a and c.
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

            20 -> {
                // PointSyncer is built with null, and both the dispatcher and the syncer are
                // passed to ScopeHelpers.launch.
                ScopeHelpers.launch(AppDispatchers.dispatcher, PointSyncer(null))
            }

            24 -> {
                k_2.a()
            }

            25 -> {
                // Kinds 25 and 26 and the fallback all call l_2, through a, b and c respectively.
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
