/*
 * Gathers unrelated helpers: unsigned decimal parsing, Android log wrappers, coroutine-context and
 * reflection helpers, a content-provider column read, Coil bitmap loading, date-time pattern
 * building, launching a video screen chosen by an SDK type, and analytics fan-out. Every log
 * helper shortens the tag with truncateTag and then asks isLoggable, which reads the shared
 * mutable logLevel before it asks the system per-tag setting. The two launch helpers use the same
 * selection rule and the same request code, so results come back the same way from an activity or
 * a fragment.
 */
package abtest

import app.ads.pool.AdPool
import analytics.AnalyticsEvent
import analytics.AnalyticsParam
import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.Log
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.savedstate.SavedStateRegistry
import appcontext.AppContextHolder
import androidx.fragment.app.Fragment as FragmentHolder
import coil.Coil
import coil.request.ImageRequest
import coil.request.SuccessResult
import com.appsflyer.AppsFlyerLib
import com.tv.reelrocket.ReelRocketAPP
import com.tv.reelrocket.bi.DataController
import com.tv.reelrocket.ui.video.VideoDetailActivity
import com.tv.reelrocket.ui.video.VideoJOWODetailActivity
import com.tv.reelrocket.ui.video.YouTubePlayerActivity
import firebase.FirebaseAnalyticsProvider
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.suspendCancellableCoroutine
import logging.AppLogger
import org.json.JSONObject
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Modifier
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.LinkedHashMap
import java.util.Locale
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.coroutineContext
import kotlin.coroutines.resume
import kotlin.jvm.internal.ClassBasedDeclarationContainer
import kotlin.reflect.KClass

object AppUtils {
    /**
     * Global threshold: any level at or above it passes isLoggable with no per-tag lookup. With
     * the DEBUG default, only VERBOSE falls through to Log.isLoggable.
     */
    var logLevel = Log.DEBUG

    /**
     * Parses an unsigned decimal number; null on bad input or overflow.
     */
    fun parseULongOrNull(s: String): ULong? {
        val length = s.length
        if (length == 0) return null

        val start: Int
        val firstChar = s[0]
        // Characters below '0' include '+' and '-'. Only a leading '+' followed by at least one
        // more character is accepted, so "-5" and "+" return null.
        if (firstChar < '0') {
            if (length == 1 || firstChar != '+') return null
            start = 1
        } else {
            start = 0
        }

        // First, looser bound, checked before each multiply. When result first exceeds it, the
        // bound is tightened once to ULong.MAX_VALUE / 10, and any result still above that would
        // overflow on the multiply.
        val limitForMaxRadix = 512409557603043100UL
        val radix = 10UL
        var limitBeforeMul = limitForMaxRadix
        var result = 0UL
        for (i in start until length) {
            // Character.digit with radix 10 also accepts non-ASCII Unicode decimal digits. Any
            // other character returns -1 and rejects the whole string.
            val digit = Character.digit(s[i].code, 10)
            if (digit < 0) return null
            if (result > limitBeforeMul) {
                if (limitBeforeMul == limitForMaxRadix) {
                    limitBeforeMul = ULong.MAX_VALUE / radix
                    if (result > limitBeforeMul) return null
                } else {
                    return null
                }
            }
            result *= radix
            val beforeAdding = result
            result += digit.toUInt()
            // Unsigned addition wraps instead of failing, so a smaller sum means overflow. For
            // "18446744073709551616", result before the last digit is 1844674407370955161, which
            // is not above MAX/10. Multiplying gives 18446744073709551610, and adding 6 wraps to
            // 0, so null is returned.
            if (result < beforeAdding) return null
        }
        return result
    }

    /**
     * On API 25 and below, Log rejects tags longer than 23 characters, so they are cut to their
     * first 23 there. Newer releases keep the full tag.
     */
    fun truncateTag(tag: String): String =
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.N_MR1 && tag.length > 23) tag.take(23) else tag

    fun logWarning(tag: String, msg: String) {
        val tag = truncateTag(tag)

        if (isLoggable(Log.WARN, tag)) {
            Log.w(tag, msg)
        }
    }

    fun logWarningWithError(tag: String, msg: String, t: Throwable) {
        val tag = truncateTag(tag)

        if (isLoggable(Log.WARN, tag)) {
            Log.w(tag, msg, t)
        }
    }


    /**
     * The check compares the current Job with the scope by identity, so it fails outside the
     * producer's own coroutine. onClose sits in finally, so it runs when the channel closes and
     * also when the wait is cancelled. A channel accepts only one invokeOnClose handler.
     */
    suspend fun awaitClose2(producerScope: ProducerScope<*>, onClose: () -> Unit) {
        if (coroutineContext[Job] !== producerScope) {
            throw IllegalStateException("awaitClose() can only be invoked from the producer context")
        }

        try {
            suspendCancellableCoroutine<Unit> { cont ->
                producerScope.invokeOnClose { cont.resume(Unit) }
            }
        } finally {
            onClose()
        }
    }


    fun logInfo(tag: String, msg: String) {
        val tag = truncateTag(tag)
        if (isLoggable(Log.INFO, tag)) {
            Log.i(tag, msg)
        }
    }

    fun logDebug(tag: String, msg: String) {
        val tag = truncateTag(tag)

        if (isLoggable(Log.DEBUG, tag)) {
            Log.d(tag, msg)
        }
    }

    fun logError(tag: String, msg: String) {
        val tag = truncateTag(tag)

        if (isLoggable(Log.ERROR, tag)) {
            Log.e(tag, msg)
        }
    }

    fun logErrorWithError(tag: String, msg: String, t: Throwable) {
        val tag = truncateTag(tag)

        if (isLoggable(Log.ERROR, tag)) {
            Log.e(tag, msg, t)
        }
    }


    /**
     * Same rule as Element.get: the element is returned only when its own key equals the requested
     * key.
     */
    fun getElementOrNull(element: CoroutineContext.Element, key: CoroutineContext.Key<*>): CoroutineContext.Element? =
        if (element.key == key) element else null


    /**
     * Reads the `_data` column of the first matching row, or returns an empty string.
     */
    fun getDataColumn(context: Context, uri: Uri?, selection: String?, selectionArgs: Array<String>?): String {
        // A null uri fails at the !! below with a NullPointerException, which is not caught. A
        // missing _data column raises IllegalArgumentException from getColumnIndexOrThrow, which
        // is logged and gives the empty string.
        var cursor: Cursor? = null
        val column = "_data"
        val projection = arrayOf(
            column
        )
        try {
            cursor = context.contentResolver.query(uri!!, projection, selection, selectionArgs, null)
            if (cursor != null && cursor.moveToFirst()) {
                val columnIndex = cursor.getColumnIndexOrThrow(column)
                return cursor.getString(columnIndex)
            }
        } catch (e: IllegalArgumentException) {
            Log.i(
                "Luban", String.format(
                    Locale.getDefault(), "getDataColumn: _data - [%s]", e.message
                )
            )
        } finally {
            // Runs on every path, including the early return of the column value, so the cursor is
            // always released.
            cursor?.close()
        }
        return ""
    }

    suspend fun loadBitmap(context: ReelRocketAPP, imageUrl: String): Bitmap {
        val imageLoader = Coil.imageLoader(context)
        // Hardware bitmaps are turned off so the result is a software bitmap whose pixels can be
        // read.
        val request = ImageRequest.Builder(context)
            .data(imageUrl).allowHardware(false)
            .build()
        // A failed load gives a non-success result, and this cast then throws ClassCastException
        // to the caller.
        val result = imageLoader.execute(request) as SuccessResult
        return (result.drawable as BitmapDrawable).bitmap
    }

    @Suppress("UNCHECKED_CAST")
    fun <T : Any> toJavaClass(kClass: KClass<T>): Class<T> {
        // This works only for KClass objects backed by a Java class.
        return (kClass as ClassBasedDeclarationContainer).jClass as Class<T>
    }

    fun toBoxedJavaClass(kClass: KClass<*>): Class<*> {
        val jClass = (kClass as ClassBasedDeclarationContainer).jClass
        if (!jClass.isPrimitive) {
            return jClass
        }
        // Primitive classes map to their wrappers by JVM name. For example, Int::class maps to
        // java.lang.Integer. Classes that are already non-primitive are returned before this
        // point.
        return when (jClass.name) {
            "double" -> java.lang.Double::class.java
            "int" -> java.lang.Integer::class.java
            "byte" -> java.lang.Byte::class.java
            "char" -> java.lang.Character::class.java
            "long" -> java.lang.Long::class.java
            "void" -> Void::class.java
            "boolean" -> java.lang.Boolean::class.java
            "float" -> java.lang.Float::class.java
            "short" -> java.lang.Short::class.java
            else -> jClass
        }
    }


    /**
     * Patterns are fixed and in US English whatever the device locale. For example, (SHORT,
     * MEDIUM) gives "M/d/yy h:mm:ss a". LONG and FULL share a time pattern with a zone. Any other
     * style value throws.
     */
    fun createDateTimeFormat(dateStyle: Int, timeStyle: Int): SimpleDateFormat {
        val datePattern = when (dateStyle) {
            DateFormat.SHORT -> "M/d/yy"
            DateFormat.MEDIUM -> "MMM d, yyyy"
            DateFormat.LONG -> "MMMM d, yyyy"
            DateFormat.FULL -> "EEEE, MMMM d, yyyy"
            else -> throw IllegalArgumentException("Unknown DateFormat style: $dateStyle")
        }

        val timePattern = when (timeStyle) {
            DateFormat.SHORT -> "h:mm a"
            DateFormat.MEDIUM -> "h:mm:ss a"
            DateFormat.LONG, DateFormat.FULL -> "h:mm:ss a z"
            else -> throw IllegalArgumentException("Unknown DateFormat style: $timeStyle")
        }

        val pattern = "$datePattern $timePattern"
        return SimpleDateFormat(pattern, Locale.US)
    }


    fun isDebugLoggable(tag: String): Boolean = isLoggable(Log.DEBUG, truncateTag(tag))

    /**
     * Either condition is enough. With logLevel DEBUG, an INFO call returns true without asking
     * the system. A VERBOSE call depends only on the tag's system property.
     */
    fun isLoggable(level: Int, tag: String): Boolean = logLevel <= level || Log.isLoggable(tag, level)

    /**
     * Mirrors Element.minusKey: a matching key leaves an empty context, and any other key leaves
     * the element unchanged.
     */
    fun minusKey(element: CoroutineContext.Element, key: CoroutineContext.Key<*>): CoroutineContext =
        if (element.key == key) EmptyCoroutineContext else element

    fun launchShortPlayDetail(activity: FragmentActivity, vararg params: Pair<String, Any?>) {
        var shortSdk = -1
        var containKey = false
        // The loop does not stop at the first match, so the last SHORT_PLAY_SDK_TYPE pair wins. A
        // value that is not an Int throws ClassCastException.
        params.forEach {
            if (it.first == "SHORT_PLAY_SDK_TYPE") {
                shortSdk = (it.second as Int)
                containKey = true
            }
        }
        if (!containKey) {
            throw RuntimeException("miss shor sdk type")
        }
        // 0, 1 and 3 choose specific screens. Any other value, 2 included, falls back to
        // VideoDetailActivity.
        val targetClass = when (shortSdk) {
            0 -> VideoDetailActivity::class.java
            1 -> VideoJOWODetailActivity::class.java
            3 -> YouTubePlayerActivity::class.java
            else -> VideoDetailActivity::class.java
        }

        // Every pair, the SDK type included, goes into the intent as an extra. Request code 450001
        // identifies the result in onActivityResult.
        activity.startActivityForResult(Intent(activity, targetClass).apply {
            if (params.isNotEmpty()) IntentExtras.putExtras(this, *params)
        }, 450001)
    }

    fun launchShortPlayDetailFromFragment(fragment: FragmentHolder, vararg params: Pair<String, Any?>) {
        var shortSdk = -1
        var containKey = false
        params.forEach {
            if (it.first == "SHORT_PLAY_SDK_TYPE") {
                shortSdk = (it.second as Int)
                containKey = true
            }
        }
        if (!containKey) {
            throw RuntimeException("miss shor sdk type")
        }
        val targetClass = when (shortSdk) {
            0 -> VideoDetailActivity::class.java
            1 -> VideoJOWODetailActivity::class.java
            3 -> YouTubePlayerActivity::class.java
            else -> VideoDetailActivity::class.java
        }
        // A fragment with no context gets a bare Intent with no target or extras.
        val context = fragment.context
        val intent = if (context != null) {
            Intent(context, targetClass).apply {
                if (params.isNotEmpty()) IntentExtras.putExtras(this, *params)
            }
        } else {
            Intent()
        }
        fragment.startActivityForResult(intent, 450001)
    }

    fun notifyString(adLoader: AdPool, netResid: String) {
        adLoader.preload(0L, false, netResid)
    }

    /**
     * Each sink uses the event name lowercased with Locale.ROOT, so the result does not depend on
     * the device locale.
     */
    fun trackAnalyticsEvent(event: AnalyticsEvent, vararg params: Pair<AnalyticsParam, Any?>) {
        val eventValues = LinkedHashMap<String, Any>()
        val rlt = JSONObject()
        try {
            // appsflyer
            AppsFlyerLib.getInstance().logEvent(
                AppContextHolder.getContext(),
                event.name.lowercase(Locale.ROOT),
                eventValues,
                null,
            )
        } catch (_: Exception) {
        }
        // Wrapped separately from the AppsFlyer call, so a failure there still lets BI and
        // Firebase run. An exception here silently skips every remaining step in this block.
        try {
            // 数眼埋点
            val bundle = Bundle()
            params.forEach {
                val key: String = it.first.name.lowercase(Locale.ROOT)
                val value: Any? = it.second
                // JSONObject.put with a null value removes the key. The bundle instead stores the
                // text "null", because toString on a null Any? gives that.
                rlt.put(key, value)
                bundle.putString(key, value.toString())
            }
            AppLogger.e("事件名=${event.name.lowercase(Locale.ROOT)}_事件属性=$rlt", "打点")
            DataController.getBiInstance().track(event.name.lowercase(Locale.ROOT), rlt)
            FirebaseAnalyticsProvider.get().logEvent(event.name.lowercase(Locale.ROOT), bundle)
        } catch (_: Exception) {
        }
    }


    /**
     * Parses an unsigned decimal number; null on bad input or overflow.
     */
    fun parseUIntOrNull(s: String): UInt? {
        val length = s.length
        if (length == 0) return null

        val start: Int
        val firstChar = s[0]
        if (firstChar < '0') {
            if (length == 1 || firstChar != '+') return null
            start = 1
        } else {
            start = 0
        }

        // Same two-step bound as the ULong version, in 32 bits. "4294967295" parses, while
        // "4294967296" wraps on the final add and returns null.
        val limitForMaxRadix = 119304647u
        var limitBeforeMul = limitForMaxRadix
        var result = 0u
        for (i in start until length) {
            val digit = Character.digit(s[i].code, 10)
            if (digit < 0) return null
            if (result > limitBeforeMul) {
                if (limitBeforeMul == limitForMaxRadix) {
                    limitBeforeMul = UInt.MAX_VALUE / 10u
                    if (result > limitBeforeMul) return null
                } else {
                    return null
                }
            }
            result *= 10u
            val beforeAdding = result
            result += digit.toUInt()
            if (result < beforeAdding) return null
        }
        return result
    }
}

/** The push loader's spelling: a top-level loadBitmap taking the application context. */
suspend fun loadBitmap(context: Context, imageUrl: String): Bitmap = AppUtils.loadBitmap(context as ReelRocketAPP, imageUrl)
