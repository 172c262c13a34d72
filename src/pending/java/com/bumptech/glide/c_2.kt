/*
 * Holds a set of stateless helpers in the companion object of an abstract class with no instance
 * members. Logging through j and f is gated by the shared bit mask e. Several functions compute
 * item positions from a top offset, an edge distance and an item count. g and h reproduce
 * key-event dispatch for devices below API 28, and h fills the reflection caches a/b and c/d
 * lazily on first use. The remaining functions map blend modes to color filters, create
 * asynchronous Handlers, resolve drawables and views, convert dp, and check network transport and
 * MediaStore URIs.
 */
package com.bumptech.glide

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.ColorFilter
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.Drawable
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.BaseBundle
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import android.util.Log
import android.util.SparseArray
import android.util.TypedValue
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.appcompat.widget.n2_2
import events.EventRecord
import handler.HandlerCompatHelper
import keys.PreferenceKey
import app.settings.SettingsHelper
import tint.BlendModeType
import tint.TintHelper
import tint.TintHelperApi
import views.AttachHelper
import views.KeyEventManager
import views.MeFragment
import views.NotificationBuilder
import views.ViewHelper
import java.lang.ref.WeakReference
import java.lang.reflect.Field
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import kotlin.math.max

abstract class c_2 {
    companion object {
        val f: PreferenceKey = PreferenceKey("session_id")

        /**
         * Bit mask gating log output: j prints when bit 6 is set, f when bit 1 is set. With the
         * default 112 (binary 1110000), bit 6 is set and bit 1 is not, so j logs errors while f
         * stays silent until e changes.
         */
        var e = 112
        val g: SettingsHelper = SettingsHelper(17)


        /**
         * Converts each record in order into a Bundle holding its type and timestamp. The cast is
         * unchecked, so an element that is not an EventRecord throws ClassCastException when the
         * mapping reaches it. An empty list gives an empty result.
         */
        fun a(eventList: ArrayList<*>): ArrayList<BaseBundle> {
            return (eventList as ArrayList<EventRecord>).mapTo(ArrayList<BaseBundle>()) { eventObj ->
                Bundle().apply {
                    putInt("event_type", eventObj.type)
                    putLong("event_timestamp", eventObj.timestamp)
                }
            }
        }

         fun j(message: String) {
             if (e shr 6 and 1 == 1) {
                 Log.e("TTVideoLog", String.format("<%s>%s", "AppLogWrapper", message))
             }
         }

        /**
         * Returns top unchanged when there are no items, otherwise shifts it by half the edge
         * distance; top 10 and edge 8 with three items give 14.
         */
        fun c(top: Float, edgeDistance: Float, itemCount: Int): Float {
            return if (itemCount <= 0) top else top + edgeDistance / 2.0f
        }

        fun f(tag: String, message: String) {
            if(e shr 1 and 1 == 1){
                Log.d("TTVideoLog", String.format("<%s>%s", tag, message))
            }
        }

        /**
         * Acts only below API 28. It keeps a KeyEventManager in the view's tag and returns true
         * when the event's key code has a captured view reference, notifying that view's listeners
         * if it is still alive and attached. It returns false on API 28 and above, when the same
         * event object arrives twice in a row, or when no reference is found.
         */
        fun g(view: View, event: KeyEvent): Boolean {
            val tagManager: KeyEventManager?
            if (Build.VERSION.SDK_INT < 28) {
                tagManager = view.getTag(androidx.core.R.id.tag_unhandled_key_event_manager) as KeyEventManager?
                val eventTag = tagManager ?: KeyEventManager().also { view.setTag(androidx.core.R.id.tag_unhandled_key_event_manager, it) }
                val prevObj = eventTag.lastEvent?.get()

                if (prevObj != event) {
                    // Held weakly so a repeated pass of the same event is skipped without keeping
                    // the event alive.
                    eventTag.lastEvent = WeakReference(event)
                    if (eventTag.capturedKeys == null)
                        eventTag.capturedKeys = SparseArray()

                    val compositeEventMap = eventTag.capturedKeys
                    val eventAction = event.action
                    val eventKeyCode = event.keyCode

                    // 验证当前事件是否为抬起事件
                    var isCompositeEvent = if (eventAction == android.view.KeyEvent.ACTION_UP) {
                        compositeEventMap?.indexOfKey(eventKeyCode) ?: -1
                    } else -1

                    // On a key-up, the captured entry is removed from the map so it fires once.
                    // Otherwise, or when the key-up found no index, the entry is only read by key
                    // code and stays in place.
                    val compositeEventRef = when {
                        isCompositeEvent >= 0 -> {
                            compositeEventMap?.valueAt(isCompositeEvent).also {
                                compositeEventMap?.removeAt(isCompositeEvent)
                            }
                        }
                        else -> null
                    } ?: compositeEventMap?.get(eventKeyCode)

                    if (compositeEventRef != null) {
                        val targetView = compositeEventRef.get() as View?
                        if (targetView != null && AttachHelper.isAttached(targetView)) {
                            KeyEventManager.notifyListeners(targetView)
                        }
                        // The event counts as consumed even when the referenced view has been
                        // collected or detached.
                        return true
                    }
                }
            }
            return false
        }



        /**
         * Dispatches a key event through a window callback. From API 28, the dispatcher handles it
         * directly. Below that, the Activity and Dialog dispatch steps are reproduced here. Any
         * other callback offers the event to the view's unhandled-key path first, then to the
         * dispatcher. A null dispatcher returns false.
         */
        fun h(dispatcher: MeFragment?, view: View?, callback: Window.Callback?, event: KeyEvent): Boolean {
            if (dispatcher == null) return false
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                return dispatcher.superDispatchKeyEvent(event)
            }

            // 子类Callback的绕行分发逻辑
            if (callback is Activity) {
                val activity: Activity = callback
                activity.onUserInteraction()

                val window = activity.getWindow()
                if (window.hasFeature(Window.FEATURE_ACTION_BAR)) {
                    val actionBar = activity.getActionBar()
                    if (event.keyCode == KeyEvent.KEYCODE_MENU && actionBar != null) {
                        // The reflective lookup runs once: a is set even when the method is
                        // missing, so later calls skip the search and b stays null.
                        if (!a) {
                            try {
                                b = actionBar.javaClass.getMethod("onMenuKeyEvent", KeyEvent::class.java)
                            } catch (e: NoSuchMethodException) {
                                // Oh well; we tried.
                            }
                            a = true
                        }
                        var handled = false
                        if (b != null) {
                            try {
                                // A null return counts as not handled. Access or invocation
                                // failures leave handled false, and dispatch goes on below.
                                handled = b!!.invoke(actionBar, event) as Boolean? ?: false
                            } catch (e: IllegalAccessException) {
                                // Reflection no good, fail silently
                            } catch (e: InvocationTargetException) {
                            }
                        }
                        if (handled) {
                            return true
                        }
                    }
                }

                // Window first, then unhandled-key listeners on the decor view, then
                // KeyEvent.dispatch with the activity as receiver; the first true result ends the
                // chain.
                return (window.superDispatchKeyEvent(event) || ViewHelper.dispatchUnhandledKeyEvent(window.getDecorView(), event)
                        || event.dispatch(activity, if (window.getDecorView() != null) window.getDecorView().keyDispatcherState else null,
                    activity))
            } else if (callback is Dialog) {
                val dialog: Dialog = callback
                // Same one-time lookup as for the action bar, with c as the done flag and d as the
                // cached field. A missing field leaves d null, and the listener step is skipped.
                if (!c) {
                    try {
                        d = Dialog::class.java.getDeclaredField("mOnKeyListener")
                        d!!.isAccessible = true
                    } catch (e: NoSuchFieldException) {
                        // Oh well; we tried.
                    }
                    c = true
                }
                val dialogOnKeyListener: DialogInterface.OnKeyListener? = try {
                    d?.get(dialog) as DialogInterface.OnKeyListener?
                } catch (e: IllegalAccessException) {
                    // Reflection no good, fail silently
                    null
                }

                // The dialog's own key listener sees the event before the window does.
                if (dialogOnKeyListener != null && dialogOnKeyListener.onKey(dialog, event.keyCode, event)) {
                    return true
                }

                // A dialog without a window throws here because of the non-null assertion.
                val window = dialog.window!!
                return (window.superDispatchKeyEvent(event) || ViewHelper.dispatchUnhandledKeyEvent(window?.decorView, event)
                        || event.dispatch(dialog, if (window?.decorView != null) window.decorView?.keyDispatcherState else null, dialog))
            }

            // Neither an Activity nor a Dialog
            return (view != null && ViewHelper.dispatchUnhandledKeyEvent(view, event)) || dispatcher.superDispatchKeyEvent(event)
        }


        /**
         * Gives the last item's position: top plus one edge distance per gap between items. Top 10
         * and edge 8 with three items give 10 + 2·8 = 26; zero or one item gives 10. The bit round
         * trip returns top unchanged.
         */
        fun b(top: Float, edgeDistance: Float, itemCount: Int): Float {
            return max(0, itemCount - 1) * edgeDistance + Float.fromBits(top.toBits())
        }

        /**
         * Maps the listed integer codes to PorterDuff modes and returns defaultMode for any other
         * value; q(5, null) is SRC_IN and q(7, SCREEN) is SCREEN.
         */
        fun q(value: Int, defaultMode: PorterDuff.Mode?): PorterDuff.Mode? {
            return when (value) {
                3 -> PorterDuff.Mode.SRC_OVER
                5 -> PorterDuff.Mode.SRC_IN
                9 -> PorterDuff.Mode.SRC_ATOP
                14 -> PorterDuff.Mode.MULTIPLY
                15 -> PorterDuff.Mode.SCREEN
                16 -> PorterDuff.Mode.ADD
                else -> defaultMode
            }
        }

        /**
         * Builds a color filter through the platform blend-mode path from API 29 and through a
         * PorterDuff mode below it. It returns null when the mode has no equivalent on the chosen
         * path.
         */
        fun e(color: Int, mode: BlendModeType): ColorFilter? {
            if (Build.VERSION.SDK_INT >= 29) {
                val modeApi = TintHelperApi.toPlatformMode(mode)
                return if (modeApi != null) TintHelper.createFilter(color, modeApi) else null
            } else {
                val alternateMode = d_2.P(mode)
                return if (alternateMode != null) PorterDuffColorFilter(color, alternateMode) else null
            }
        }

        /**
         * From API 28 the helper builds the asynchronous Handler; below that the hidden
         * three-argument constructor is called with async set to true.
         */
        fun d(looper: Looper): Handler {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                return HandlerCompatHelper.createAsync(looper)
            }

            // Before API 28 the async Handler constructor is only reachable through
            // reflection; fall back to a plain Handler if it cannot be invoked.
            try {
                val constructor = Handler::class.java.getDeclaredConstructor(
                    Looper::class.java, Handler.Callback::class.java, java.lang.Boolean.TYPE
                )
                return constructor.newInstance(looper, null, true)
            } catch (ignored: IllegalAccessException) {
                // Lookup, access or instantiation failures are logged and end at the plain Handler
                // below, which is not asynchronous.
                Log.w(
                    "HandlerCompat",
                    "Unable to invoke Handler(Looper, Callback, boolean) constructor",
                    ignored
                )
            } catch (ignored: InstantiationException) {
                Log.w(
                    "HandlerCompat",
                    "Unable to invoke Handler(Looper, Callback, boolean) constructor",
                    ignored
                )
            } catch (ignored: NoSuchMethodException) {
                Log.w(
                    "HandlerCompat",
                    "Unable to invoke Handler(Looper, Callback, boolean) constructor",
                    ignored
                )
            } catch (exception: InvocationTargetException) {
                // A failure inside the constructor itself is rethrown unwrapped: runtime
                // exceptions and errors as they are, anything else wrapped in RuntimeException.
                val cause = exception.cause
                if (cause is RuntimeException) {
                    throw cause
                } else if (cause is Error) {
                    throw (cause as Error?)!!
                } else {
                    throw RuntimeException(cause)
                }
            }
            return Handler(looper)
        }

        /**
         * One-time reflection cache used by h: a marks that the lookup for b was tried, and c does
         * the same for d.
         */
        var a = false
        var b: Method? = null

        var c = false
        var d: Field? = null
        /**
         * Converts dp to pixels with the context's display metrics; 16 at density 2.0 gives 32.0.
         */
        fun i(value: Int, context: Context): Float {
            return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                value.toFloat(), context.getResources().displayMetrics)
        }

        /**
         * Non-null variant of l: a resource id it cannot resolve throws IllegalStateException
         * naming the id.
         */
        fun m(id: Int, context: Context): Drawable {
            return l(context, id)
                ?: throw IllegalStateException("Invalid resource ID: $id")
        }
        /**
         * Searches each direct child's subtree in child order and returns the first match. The
         * group's own id is not checked, and a null or non-group view gives null.
         */
        fun k(id: Int, anyObj: View?): View? {
            if (anyObj is ViewGroup) {
                for (i in 0 until anyObj.childCount) {
                    anyObj.getChildAt(i).findViewById<View>(id)?.run {
                        return this
                    }
                }
            }
            return null
        }

        fun l(context: Context, id: Int): Drawable? {
            return n2_2.d().f(context, id)
        }

        fun n(anyObj: View): Boolean {
            return NotificationBuilder.getLayoutDirection(anyObj) == 1
        }

        /**
         * True only when the active network reports Wi-Fi, cellular or Ethernet transport. No
         * active network, no capabilities, or any other transport gives false.
         */
        fun Context.p(): Boolean {
            val connectivityManager =
                applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val activeNetwork = connectivityManager.activeNetwork ?: return false
            val capabilities = connectivityManager.getNetworkCapabilities(activeNetwork) ?: return false

            return when {
                capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> true
                capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> true
                capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> true
                else -> false
            }
        }


        /**
         * With items, returns the edge distance plus half the height and ignores top; edge 20 and
         * height 10 give 25. With no items, top is returned.
         */
        fun r(top: Float, edgeDistance: Float, height: Float, itemCount: Int): Float {
            return if (itemCount <= 0) top else edgeDistance + height / 2.0f
        }

        /**
         * True only for a URI with the content scheme and MediaStore's authority. File URIs, other
         * providers and null give false.
         */
        fun o(uri: Uri?): Boolean {
            return uri != null && "content" == uri.getScheme() && MediaStore.AUTHORITY == uri.getAuthority()
        }
    }
}
