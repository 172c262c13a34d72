// Left out of src/main/java/app/dispatch/CallbackRunnable.kt: kinds 0-27, R8-merged SDK lambdas
// (InMobi, IronSource, LevelPlay, Maticoo, the TT licence reader, android-youtube-player's listener
// bridge pa.*) built on those libraries' obfuscated internals. No app code constructs them. Kept here
// unchanged.

import com.inmobi.media.J1
import com.inmobi.media.L7
import com.inmobi.media.O7
import com.inmobi.media.W7
import com.inmobi.media.i1_2
import com.inmobi.media.i5
import com.inmobi.media.j7_2
import com.inmobi.media.ja
import com.inmobi.media.k0_2
import com.inmobi.media.k3_2
import com.inmobi.media.k7_2
import com.inmobi.media.ma_2
import com.inmobi.media.o0
import com.inmobi.media.qb_2
import com.inmobi.media.t5_2
import com.inmobi.media.w0_2
import com.inmobi.media.x8_2
import com.inmobi.media.y5_2
import com.inmobi.sdk.InMobiSdk
import com.inmobi.sdk.SdkInitializationListener
import com.ironsource.environment.thread.IronSourceThreadManager
import com.ironsource.mediationsdk.ads.nativead.LevelPlayNativeAd
import com.ironsource.mediationsdk.logger.IronSourceError
import com.ironsource.sdk.controller.v_2
import com.maticoo.sdk.ad.utils.GpUtil
import com.maticoo.sdk.utils.event.Event
import com.maticoo.sdk.utils.event.EventReportManager
import com.maticoo.sdk.videocache.ProxyCacheException
import com.maticoo.sdk.videocache.preload.PreloadTaskRunnable
import com.pandora.ttlicense2.loader.LicenseReader

import java.util.concurrent.CountDownLatch
import org.json.JSONObject
import pa.a_2
import pa.b_2
import pa.c_2
import pa.d_2
import pa.i_2

            /**
             * Every kind casts first and second to the types its target takes and then makes one
             * call. A value of another type throws ClassCastException before anything is called,
             * and a null cast to a non-null type throws as well.
             */
            0 -> i1_2.a(first as i1_2, second as RelativeLayout)
            1 -> i5.a(first as i5, second as k0_2)
            2 -> ja.a(first as ja, second as ma_2)
            /**
             * Kinds 3 and 4 call the same name on k3_2. The cast of first, a Map in kind 3 and a
             * nullable Int in kind 4, picks which overload runs.
             */
            3 -> k3_2.a(first as Map<*, *>, second as Context)
            4 -> k3_2.a(first as Int?, second as Context)
            5 -> k3_2.b(first as WindowInsets, second as Context)
            /**
             * first is passed without a cast, so any value reaches the call, null included. Only
             * second is type-checked here.
             */
            6 -> k7_2.a(first, second as k7_2)
            7 -> o0.a(first as j7_2, second as w0_2)
            8 -> t5_2.a(first as t5_2, second as W7)
            /**
             * Kinds 9 to 11 reach overloads of one name on w0_2, told apart by the argument types.
             * Kind 10 takes the w0_2 as its second argument rather than its first.
             */
            9 -> w0_2.a(first as w0_2, second as JSONObject)
            10 -> w0_2.a(first as Context, second as w0_2)
            11 -> w0_2.a(first as w0_2, second as qb_2)
            12 -> x8_2.a(first as L7, second as O7)
            13 -> y5_2.a(first as y5_2, second as J1)
            /**
             * The String cast is nullable, so a null second goes through to the call. A null
             * listener makes the cast throw.
             */
            14 -> InMobiSdk.c(first as SdkInitializationListener, second as String?)
            /**
             * The latch may be null here, but the Runnable must not be.
             */
            15 -> IronSourceThreadManager.b(first as Runnable, second as CountDownLatch?)
            16 -> LevelPlayNativeAd.b(first as LevelPlayNativeAd, second as IronSourceError?)
            17 -> v_2.i(first as v_2, second as String)
            /**
             * r_2 is a type nested in v_2, so kind 18 calls on the nested type rather than on v_2
             * as kind 17 does.
             */
            18 -> v_2.r_2.a(first as v_2.r_2, second as String?)
            19 -> GpUtil.b(first as Context, second as String)
            20 -> EventReportManager.a(first as EventReportManager, second as Event)
            21 -> PreloadTaskRunnable.a(first as PreloadTaskRunnable, second as ProxyCacheException)
            /**
             * Both arguments are types nested in LicenseReader: a Callback first, then a Request.
             */
            22 -> LicenseReader.b(first as LicenseReader.Callback, second as LicenseReader.Request)
            23 -> {
                val bridge = first as i_2
                // The cast result is not kept. It still checks the type, so a value that is not an
                // a_2 throws ClassCastException.
                second as a_2
                val host = bridge.a
                for (listener in host.listeners) {
                    host.instance
                }
            }
            // Kinds 24, 26 and 27 forward the host instance and the value to every listener in
            // host.listeners, in iteration order.
            24 -> {
                val bridge = first as i_2
                val videoId = second as String
                // Every pass of the loop reads both the listener list and the instance from this
                // one host.
                val host = bridge.a
                for (listener in host.listeners) {
                    listener.e(host.instance, videoId)
                }
            }
            25 -> {
                val bridge = first as i_2
                // As in kind 23, second is only type-checked, and its value is not used.
                second as b_2
                val host = bridge.a
                for (listener in host.listeners) {
                    host.instance
                }
            }
            26 -> {
                val bridge = first as i_2
                // The value is forwarded to each listener without a separate null check, because
                // the cast to d_2 already rejects null.
                val playerState = second as d_2
                val host = bridge.a
                for (listener in host.listeners) {
                    listener.d(host.instance, playerState)
                }
            }
            27 -> {
                val bridge = first as i_2
                val playerError = second as c_2
                val host = bridge.a
                for (listener in host.listeners) {
                    listener.b(host.instance, playerError)
                }
            }
