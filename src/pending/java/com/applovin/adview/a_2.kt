/*
 * Runs one of many deferred actions through a single Runnable: the integer b picks a branch, and
 * that branch casts the stored target c to the type it expects before doing its step. A selector
 * paired with a target of the wrong type fails with ClassCastException when run. The branches
 * share no state beyond the target. They reach into ad SDKs, a paging refresh layout, a dialog
 * coroutine scope, Material components, Firebase messaging and SharedPreferences.
 */
package com.applovin.adview

import android.app.ProgressDialog
import android.content.SharedPreferences
import android.util.Log
import android.webkit.WebView
import com.applovin.communicator.AppLovinCommunicatorMessage
import com.applovin.exoplayer2.ui.b_2
import com.applovin.impl.communicator.MessagingServiceImpl
import com.applovin.mediation.nativeAds.MaxNativeAdView
import com.applovin.mediation.nativeAds.adPlacer.MaxAdPlacer
import com.drake.brv.PageRefreshLayout
import com.drake.net.R
import com.drake.net.scope.DialogCoroutineScope
import com.google.android.material.carousel.CarouselLayoutManager
import com.google.android.material.sidesheet.SideSheetBehavior
import com.google.android.material.textfield.TextInputLayout
import com.google.android.material.textfield.c_2
import com.google.android.material.textfield.j_2
import com.google.firebase.messaging.a0_2
import com.google.firebase.messaging.x_2
import com.inmobi.ads.InMobiAudio
import com.inmobi.media.A2
import com.inmobi.media.C1
import com.inmobi.media.G0
import com.inmobi.media.N
import com.inmobi.media.Q3
import com.inmobi.media.S1
import com.inmobi.media.S9
import com.inmobi.media.W9
import com.inmobi.media.X0
import com.inmobi.media.b1_2
import config.ConfigFetcher
import dialogs.DialogCancelListener
import guards.SectionGuard
import holders.TargetHolder
import queue.PrefsQueue
import refresh.RefreshState
import sheet.SettlingTracker
import tasks.TaskStarter
import java.util.ArrayDeque

// Runs the deferred action selected by [b] on the target object [c].
class a_2(
    val c: Any,
    val b: Int
) : Runnable {
    override fun run() {
        when (b) {
            0 -> AppLovinFullscreenActivity.b(c as AppLovinFullscreenActivity)
            1 -> b_2.b(c as b_2)
            2 -> MessagingServiceImpl.b(c as AppLovinCommunicatorMessage)
            3 -> MaxNativeAdView.c(c as MaxNativeAdView)
            4 -> MaxAdPlacer.b(c as MaxAdPlacer)
            5 -> {
                val pageRefreshLayout = c as PageRefreshLayout
                // Loading starts only from the None state, so a repeated post in any other state
                // does nothing; the b1 callback, when set, runs after the state has already moved
                // to Loading.
                if (pageRefreshLayout.state == RefreshState.None) {
                    pageRefreshLayout.v(RefreshState.Loading)
                    pageRefreshLayout.b1?.invoke(pageRefreshLayout)
                }
            }
            6 -> {
                val scope = c as DialogCoroutineScope
                // Reuses the scope's dialog if it has one; otherwise builds a ProgressDialog on
                // activity g with the library's default message and stores it back in h so later
                // runs reuse it.
                val dialog = scope.h ?: run {
                    val d = ProgressDialog(scope.g)
                    d.setMessage(scope.g.getString(R.string.net_dialog_msg))
                    d
                }
                scope.h = dialog
                // Cancelable is only changed when i is set; a null i keeps the dialog's current
                // setting.
                scope.i?.let { dialog.setCancelable(it) }
                dialog.setOnCancelListener(DialogCancelListener(scope))
                // On a finishing activity the dialog is still created and stored but not shown.
                if (!scope.g.isFinishing) dialog.show()
            }
            7 -> {
                val initializer = c as TaskStarter
                (initializer.guard as SectionGuard).runGuarded(x_2(initializer, 27))
            }
            8 -> {
                (c as CarouselLayoutManager).x()
            }
            10 -> {
                val helper = c as SettlingTracker
                // posted is cleared before the decision, whether or not another settle step
                // follows.
                helper.posted = false
                val sheetBehavior = helper.behavior as SideSheetBehavior<*>
                val state = sheetBehavior.i
                // If drag state i is still settling, settling continues toward targetState;
                // otherwise, when h is 2, the behavior is set to targetState directly; in any
                // other case nothing further happens.
                if (state != null && state.continueSettling()) {
                    helper.continueSettling(helper.targetState)
                } else if (sheetBehavior.h == 2) {
                    sheetBehavior.x(helper.targetState)
                }
            }
            11 -> {
                (c as c_2).t(true)
            }
            12 -> {
                val popup = c as j_2
                // The showing state is read once, and the same value goes to both t and m so they
                // agree.
                val isPopupOpen = popup.h.isPopupShowing
                popup.t(isPopupOpen)
                popup.m = isPopupOpen
            }
            13 -> {
                (c as TextInputLayout).f.requestLayout()
            }
            14 -> {
                (c as ConfigFetcher).fetch(false)
            }
            15 -> {
                val tracker = c as PrefsQueue
                // Iterates under the deque's monitor, so writers that lock the same deque wait
                // until the string is built and committed. Each item is followed by the separator,
                // so items a and b with a comma give "a,b," with a trailing comma, and an empty
                // queue stores an empty string. commit writes synchronously.
                synchronized(tracker.items as ArrayDeque<*>) {
                    val prefs = (tracker.preferences as SharedPreferences).edit()
                    val key = tracker.key as String
                    val builder = StringBuilder()
                    for (item in tracker.items as ArrayDeque<String>) {
                        builder.append(item)
                        builder.append(tracker.separator as String)
                    }
                    prefs.putString(key, builder.toString()).commit()
                }
            }
            16 -> {
                val runnable = c as a0_2
                // Logs the intent's action, then completes the pending task with a null result.
                Log.w(
                    "FirebaseMessaging",
                    "Service took too long to process intent: " + runnable.a.action + " finishing."
                )
                runnable.b.trySetResult(null)
            }
            17 -> {
                (c as TargetHolder).target.execute()
            }
            18 -> {
                InMobiAudio.a((c as InMobiAudio))
            }
            19 -> {
                A2.a(c as A2)
            }
            20 -> {
                C1.a(c as C1)
            }
            21 -> {
                G0.a(c as G0)
            }
            22 -> {
                N.a(c as N)
            }
            23 -> {
                Q3.a((c as Q3))
            }
            24 -> {
                S1.a(c as WebView)
            }
            25 -> {
                S9.a(c as S9)
            }
            26 -> {
                W9.a(c as W9)
            }
            27 -> {
                X0.b(c as com.inmobi.media.k_2)
            }
            28 -> {
                com.inmobi.media.b_2.b(c as com.inmobi.media.b_2)
            }
            else -> {
                // Selector 9, and any value not listed above, lands here.
                b1_2.a(c as b1_2)
            }
        }
    }
}
