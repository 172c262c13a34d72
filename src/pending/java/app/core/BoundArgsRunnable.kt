/*
 * Carries a receiver and two arguments. When run, it casts them to the types the selected mode
 * expects and hands them to a single call, so one Runnable type can stand in for many different
 * three-value calls. Modes 0 to 28 each have their own branch, and every other value, negative
 * ones included, takes the final branch. Most branches just forward to a static helper. A few do
 * the work inline, such as registering a callback with its executor, loading emoji config,
 * removing a pending fragment operation or completing a task source. Arguments that do not match
 * the mode fail at the cast, before the branch's call is made.
 */
package app.core

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.hardware.camera2.CameraCaptureSession
import android.os.Handler
import android.view.Surface
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import app.async.LoaderCallback
import app.callbacks.Callback0
import app.callbacks.Callback1
import app.config.ConfigSnapshot
import app.config.ParameterHandler
import app.emoji.EmojiLoader
import app.fonts.EmojiConfigs
import app.tasks.CompletionContinuation
import app.tasks.TaskUtils
import com.applovin.sdk.AppLovinPostbackListener
import com.appsflyer.internal.AFa1aSDK
import com.google.android.gms.common.util.BiConsumer
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.firebase.messaging.EnhancedIntentService
import com.inmobi.ads.InMobiAdRequestStatus
import com.inmobi.commons.core.configs.AdConfig
import com.inmobi.media.Ac
import com.inmobi.media.C9
import com.inmobi.media.D7
import com.inmobi.media.Kb
import com.inmobi.media.N1
import com.inmobi.media.Nb
import com.inmobi.media.S5
import com.inmobi.media.S9
import com.inmobi.media.T1
import com.inmobi.media.eb_2
import com.inmobi.media.i5
import com.inmobi.media.jb_2
import com.inmobi.media.x7_2
import com.inmobi.unifiedId.InMobiUnifiedIdInterface
import com.ironsource.ck
import com.ironsource.j4_2
import com.ironsource.lk
import com.ironsource.mediationsdk.logger.IronSourceError
import com.ironsource.nk
import com.ironsource.pi
import com.ironsource.q5
import com.unity3d.ironsourceads.InitListener
import com.unity3d.ironsourceads.InitRequest
import com.unity3d.mediation.LevelPlayAdError
import com.unity3d.mediation.LevelPlayAdInfo
import com.unity3d.mediation.LevelPlayInitListener
import com.unity3d.mediation.LevelPlayInitRequest
import java.util.concurrent.Callable
import java.util.concurrent.Executor
import java.util.concurrent.ThreadPoolExecutor
import org.json.JSONObject

/** Runs one of a fixed set of calls on three bound arguments, selected by [mode]. */
class BoundArgsRunnable(
    val receiver: Any?,
    val firstArg: Any?,
    val secondArg: Any?,
    val mode: Int,
) : Runnable {
    override fun run() {
        when (mode) {
            0 -> {
                val controller = receiver as CameraController
                val executor = firstArg as Executor
                val callback = secondArg as androidx.camera.core.impl.h_2
                // The callback is added to the registry's set and also mapped to its executor, so
                // the set and the map both hold the same callback.
                val registry = controller.callbackRegistry
                (registry.callbacks as MutableSet<Any?>).add(callback)
                (registry.executors as MutableMap<Any?, Any?>).put(callback, executor)
            }
            1 -> {
                val compat = receiver as androidx.camera.camera2.internal.compat.k_2
                val session = firstArg as CameraCaptureSession
                val outputSurface = secondArg as Surface
                // The call passes compat.a, not compat itself, together with the session and
                // surface.
                androidx.camera.camera2.internal.compat.b_2.a(compat.a, session, outputSurface)
            }
            2 -> {
                val holder = receiver as androidx.appcompat.widget.w_2
                // Both infos may be null. A non-null old value is passed to i on holder.c before f
                // receives the new one, and the new one may also be null.
                val oldInfo = firstArg as androidx.camera.core.impl.m0_2?
                val newInfo = secondArg as androidx.camera.core.impl.m0_2?
                if (oldInfo != null) {
                    (holder.c as androidx.lifecycle.d0_2).i(oldInfo)
                }
                (holder.c as androidx.lifecycle.d0_2).f(newInfo)
            }
            3 -> {
                val loader = receiver as EmojiLoader
                val callback = firstArg as LoaderCallback
                val executor = secondArg as ThreadPoolExecutor
                // Any Throwable from config lookup or loading is reported through
                // callback.onFailed. The executor is then shut down, so a failed load leaves it
                // accepting no new work.
                try {
                    val config = EmojiConfigs.create(loader.context)
                        ?: throw RuntimeException("EmojiCompat font provider not available on this device.")
                    val repoLoader = config.a as androidx.emoji2.text.u_2
                    // h is written only while holding the monitor of f. This happens before c is
                    // called with a wrapper built on the same callback and executor.
                    synchronized(repoLoader.f) { repoLoader.h = executor }
                    config.a.c(androidx.emoji2.text.o_2(callback, executor))
                } catch (e: Throwable) {
                    callback.onFailed(e)
                    executor.shutdown()
                }
            }
            4 -> {
                val list = receiver as MutableList<androidx.fragment.app.p1_2>
                val operation = firstArg as androidx.fragment.app.p1_2
                val controller = secondArg as androidx.fragment.app.i_2
                // The contains check makes this idempotent: a second run with the same operation
                // neither removes it again nor calls i_2.a again.
                if (list.contains(operation)) {
                    list.remove(operation)
                    androidx.fragment.app.i_2.a(operation)
                }
            }
            5 -> {
                val impl = receiver as androidx.fragment.app.i1_2
                val view = firstArg as View
                val rect = secondArg as Rect
                androidx.fragment.app.i1_2.g(rect, view)
            }
            6 -> {
                val controller = receiver as androidx.fragment.app.i_2
                val view = firstArg as View
                val animationInfo = secondArg as androidx.fragment.app.d_2
                // The view's transition is ended in the ViewGroup held as controller.a first, and
                // only then is a() called on the animation info.
                controller.a.endViewTransition(view)
                animationInfo.a()
            }
            7 -> {
                val target = receiver as com.applovin.impl.adview.a_2
                val first = firstArg as String
                val second = secondArg as String
                com.applovin.impl.adview.a_2.m(target, first, second)
            }
            8 -> {
                val target = receiver as com.applovin.impl.sdk.network.b_2
                val request = firstArg as com.applovin.impl.sdk.network.d_2
                val appLovinPostbackListener = secondArg as AppLovinPostbackListener
                com.applovin.impl.sdk.network.b_2.e(target, request, appLovinPostbackListener)
            }
            9 -> {
                val sdk = receiver as AFa1aSDK
                val context = firstArg as Context
                val intent = secondArg as Intent
                AFa1aSDK.a(sdk, context, intent)
            }
            10 -> {
                val callable = receiver as Callable<*>
                val executor = firstArg as Executor
                val taskCompletionSource = secondArg as TaskCompletionSource<Any?>
                val executorService = TaskUtils.executor
                // The callable must return a Task. Its outcome is forwarded to
                // taskCompletionSource through CompletionContinuation(1, ...), which runs on the
                // given executor.
                try {
                    (callable.call() as Task<Any?>).continueWith(executor, CompletionContinuation(1, taskCompletionSource))
                } catch (e: Exception) {
                    // An exception from call() or from the Task cast fails the source directly.
                    // Errors are not caught and propagate out of run.
                    taskCompletionSource.setException(e)
                }
            }
            11 -> {
                val service = receiver as EnhancedIntentService
                val intent = firstArg as Intent
                val taskCompletionSource = secondArg as TaskCompletionSource<Any?>
                val i = EnhancedIntentService.b
                try {
                    service.handleIntent(intent)
                } finally {
                    // finally completes the source with null even when handleIntent throws, so
                    // whatever awaits its task is completed. The exception still propagates
                    // afterwards.
                    taskCompletionSource.setResult(null)
                }
            }
            12 -> {
                val consumer = receiver as BiConsumer<String, ConfigSnapshot>
                val key = firstArg as String
                val snapshot = secondArg as ConfigSnapshot
                val i = ParameterHandler.mode
                // The key and snapshot reach the consumer unchanged.
                consumer.accept(key, snapshot)
            }
            13 -> {
                val cacheConfig = receiver as AdConfig.WebAssetCacheConfig
                val assetCache = firstArg as Ac
                val context = secondArg as Context
                Ac.a(cacheConfig, assetCache, context)
            }
            14 -> {
                val target = receiver as C9
                val s5 = firstArg as S5
                val jSONObject = secondArg as JSONObject
                C9.a(target, s5, jSONObject)
            }
            15 -> {
                val target = receiver as com.inmobi.media.w0_2
                val adInternal = firstArg as Kb
                val inMobiAdRequestStatus = secondArg as InMobiAdRequestStatus
                Kb.a(target, adInternal, inMobiAdRequestStatus)
            }
            16 -> {
                val listener = receiver as InMobiUnifiedIdInterface
                // Response and error are cast as nullable, so either may be null when handed to
                // Nb.b.
                val response = firstArg as JSONObject?
                val error = secondArg as Error?
                Nb.b(listener, response, error)
            }
            17 -> {
                val target = receiver as N1
                val nativeAdInternal = firstArg as T1
                val handler = secondArg as Handler
                T1.a(target, nativeAdInternal, handler)
            }
            18 -> {
                val name = receiver as String
                val map = firstArg as Map<String, String>
                val request = secondArg as jb_2
                eb_2.c(name, map, request)
            }
            19 -> {
                val target = receiver as i5
                val s9 = firstArg as S9
                val context = secondArg as Context
                i5.a(target, s9, context)
            }
            20 -> {
                val target = receiver as com.inmobi.media.w0_2
                val onDone = firstArg as Callback0
                val onResult = secondArg as Callback1
                com.inmobi.media.w0_2.a(target, onDone, onResult)
            }
            21 -> {
                val target = receiver as x7_2
                val d7 = firstArg as D7
                val viewGroup = secondArg as ViewGroup
                x7_2.a(target, d7, viewGroup)
            }
            22 -> {
                val target = receiver as ck
                val activity = firstArg as Activity
                val text = secondArg as String
                ck.y(target, activity, text)
            }
            23 -> {
                val target = receiver as ck
                // Error and info are cast as nullable and passed to ck.z unchanged, so either may
                // be null.
                val levelPlayAdError = firstArg as LevelPlayAdError?
                val levelPlayAdInfo = secondArg as LevelPlayAdInfo?
                ck.z(target, levelPlayAdError, levelPlayAdInfo)
            }
            24 -> {
                // The call goes through j4_2.c. The string may be null, but the d_2 argument is
                // cast as non-null.
                j4_2.c.b(
                    receiver as j4_2,
                    firstArg as String?,
                    secondArg as j4_2.d_2,
                )
            }
            25 -> {
                val ironSourceError = receiver as IronSourceError
                val target = firstArg as lk
                val levelPlayAdInfo = secondArg as LevelPlayAdInfo
                // Unlike the neighbouring branches, the receiver slot holds the error here and the
                // lk target comes second.
                lk.g(ironSourceError, target, levelPlayAdInfo)
            }
            26 -> {
                val target = receiver as lk
                val text = firstArg as String
                val activity = secondArg as Activity
                lk.j(target, text, activity)
            }
            27 -> {
                // Each argument is cast inline to a non-null type, so a null in any of them fails
                // before nk.d is called.
                nk.d(receiver as Context, firstArg as LevelPlayInitRequest, secondArg as LevelPlayInitListener)
            }
            28 -> {
                val initRequest = receiver as InitRequest
                val context = firstArg as Context
                val initListener = secondArg as InitListener
                pi.d(initRequest, context, initListener)
            }
            else -> {
                // Every mode not matched above, including negatives and values over 28, ends here.
                // Such a mode must carry a q5, a View and FrameLayout.LayoutParams in that order.
                val target = receiver as q5
                val view = firstArg as View
                val layoutParams = secondArg as FrameLayout.LayoutParams
                q5.L(target, view, layoutParams)
            }
        }
    }
}
