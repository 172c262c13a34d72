// Left out of src/main/java/app/dispatch/TaskRunnable.kt: kinds 0-10 and 12-19, R8-merged SDK
// lambdas (InMobi, IronSource, LevelPlay and TTVideoEngine internals) that no app code constructs and
// that only compile against those SDKs' obfuscated internals. Kept here unchanged.

import com.inmobi.media.bc_2
import com.inmobi.media.f0_2
import com.inmobi.media.l2_2
import com.inmobi.media.t6_2
import com.inmobi.media.vc_2
import com.inmobi.media.wc_2
import com.inmobi.unifiedId.InMobiUnifiedIdInterface
import com.inmobi.unifiedId.InMobiUnifiedIdService
import com.inmobi.unifiedId.InMobiUserDataModel
import com.ironsource.environment.thread.IronSourceThreadManager
import com.ironsource.mediationsdk.ads.nativead.LevelPlayNativeAd

import com.ss.ttvideoengine.TTVideoEngineMonitor
import com.ss.ttvideoengine.TTVideoEnginePool
import com.ss.ttvideoengine.log.ContentDataReporter
import com.ss.ttvideoengine.log.VideoEventLoggerV2
import com.ss.ttvideoengine.preRender.PreRenderController
import com.ss.ttvideoengine.preRender.TimerDefault
import com.ss.ttvideoengine.strategy.utils.BufferCheckUtil
import com.ss.ttvideoengine.utils.DisplayMode

            /**
             * Each kind casts target to the type its static call takes and runs that call. A
             * target of another type throws ClassCastException, and a null target throws unless
             * the cast is nullable.
             */
            0 -> bc_2.a(target as bc_2)
            /**
             * The cast type is not the class being called: f0_2.a takes a g0_2.
             */
            1 -> f0_2.a(target as com.inmobi.media.g0_2)
            /**
             * Kinds 2 and 3 give their classes by full name because those classes are not
             * imported.
             */
            2 -> com.inmobi.media.i1_2.a(target as com.inmobi.media.i1_2)
            3 -> com.inmobi.media.k1_2.a(target as com.inmobi.media.k1_2)
            /**
             * Any List passes this cast, whatever its element type, because generic types are
             * erased at run time.
             */
            4 -> l2_2.a(target as List<*>)
            5 -> t6_2.a(target as t6_2)
            6 -> vc_2.a(target as wc_2)
            7 -> InMobiUnifiedIdService.a(target as InMobiUserDataModel)
            /**
             * Kind 8 accepts a null interface, while kind 7 needs a non-null model.
             */
            8 -> InMobiUnifiedIdService.b(target as InMobiUnifiedIdInterface?)
            9 -> IronSourceThreadManager.c(target as CountDownLatch)
            10 -> LevelPlayNativeAd.d(target as LevelPlayNativeAd)

            12 -> TTVideoEngineMonitor.a(target as TTVideoEngineMonitor)
            /**
             * Unlike the other kinds, kind 13 calls an instance method on the pool itself instead
             * of a static helper.
             */
            13 -> (target as TTVideoEnginePool).doReleaseCoreEnginesAndCodecAsync()
            14 -> ContentDataReporter.a(target as ContentDataReporter)
            15 -> VideoEventLoggerV2.a(target as VideoEventLoggerV2)
            16 -> {
                PreRenderController.c(target as PreRenderController)
            }
            17 -> TimerDefault.a(target as TimerDefault)
            18 -> BufferCheckUtil.a(target as BufferCheckUtil)
            19 -> DisplayMode.a(target as DisplayMode)
