/*
 * Bundles many callbacks in one class whose Int kind picks the branch in build, construct and get;
 * the other overrides act the same for any kind. Permission results are answered by forwarding the
 * granted list or passing denials on, GIF raw data is written to a file, crash settings come from
 * fixed defaults whatever JSON is given, and named registrar components are rewrapped with a
 * NamedComponentFactory. The companion holds stateless helpers: edge detection for RecyclerView
 * layouts, a SHA-1 cache key for HTTP requests, strict int parsing of a line and reflective
 * instantiation.
 */
package app.settings

import abtest.ScopeHelpers
import android.app.Activity
import android.graphics.Bitmap
import android.net.Uri
import android.util.Log
import androidx.browser.customtabs.u_2
import androidx.fragment.app.o1_2
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.buffer.ByteBufferUtils
import app.callback.PermissionResultListener
import app.component.RegisteredComponent
import app.component.RegistrarProcessor
import app.crash.CrashSettings
import app.crash.SettingsJsonParser
import app.decoration.GridEdges
import app.encode.DataEncoder
import app.encode.EncodeOptions
import app.engine.ResourceHolder
import app.features.FeatureFlags
import app.gif.GifImage
import app.gifdecoder.GifFrameDecoder
import app.hash.HashUtils
import app.image.ImageLoadCallback
import app.io.LineSource
import app.json.InstanceConstructor
import app.json.OrderedMap
import app.loader.DelegatingLoader
import app.loader.DirectLoader
import app.loader.Loader
import app.loader.LoaderFactory
import app.loader.MultiLoaderFactory
import app.loader.OpenerLoader
import app.permission.PermissionCallback
import app.permission.PermissionInterceptor
import app.permission.PermissionRequester
import app.pool.BitmapStore
import app.provider.ValueProvider
import app.resource.StrategyEncoder
import app.stats.ConfigCondition
import app.stats.TrackerConfig
import app.tracing.NamedComponentFactory
import app.transport.TransportClock
import util.StringFormatHelper
import app.view.walk.FeedbackActivityBase
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.firebase.components.ComponentRegistrar
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.util.ArrayDeque
import java.util.ArrayList
import java.util.concurrent.ConcurrentHashMap
import okhttp3.Request
import org.json.JSONObject

/**
 * kind is public and mutable, so changing it switches the build, construct and get branches of an
 * existing instance.
 */
class SettingsHelper(@JvmField var kind: Int) : UncaughtThrowableHandler, LoaderFactory, StrategyEncoder,
    DataEncoder, ImageLoadCallback, ConfigCondition, ValueProvider, Continuation<Any?, Any?>,
    SettingsJsonParser, RegistrarProcessor, InstanceConstructor, PermissionInterceptor {

    // The second argument does not change the instance.
    constructor(kind: Int, flags: Int) : this(kind)

    /**
     * Returns 1 whatever options hold.
     */
    override fun encodeStrategy(options: EncodeOptions): Int = 1

    /**
     * Kind 2 needs no inner loader; other kinds outside 1 wrap the factory's Uri-to-InputStream
     * loader.
     */
    override fun build(factory: MultiLoaderFactory): Loader = when (kind) {
        1 -> OpenerLoader(u_2(this, 20), 0)
        2 -> DirectLoader(0)
        else -> DelegatingLoader(factory.build(Uri::class.java, InputStream::class.java), 0)
    }

    /**
     * Reads only the config's H5 collection flag; kind plays no part.
     */
    override fun isMet(config: TrackerConfig): Boolean = config.isH5CollectEnable()

    override fun onStarted() {
    }

    override fun onGranted(
        activity: Activity,
        permissions: ArrayList<*>,
        granted: ArrayList<*>,
        allGranted: Boolean,
        callback: PermissionCallback?
    ) {
        // Only the granted list reaches the callback, and a null callback drops the result without
        // error.
        callback?.onResult(granted)
    }

    /**
     * ArrayDeque and ConcurrentHashMap both reject null elements, keys and values, unlike the
     * other containers returned here.
     */
    override fun construct(): Any = when (kind) {
        26 -> ArrayDeque<Any>()
        27 -> ConcurrentHashMap<Any, Any>()
        else -> OrderedMap(true)
    }

    override fun onCleared(value: Any?) {
    }

    override fun onFinished() {
    }

    /**
     * Ignores json, so every call returns fresh defaults with a one-hour expiry, the same values
     * MediaSourceHelper uses for absent keys.
     */
    override fun parseSettings(timeSource: SettingsHelper, json: JSONObject): CrashSettings =
        buildDefaultSettings(timeSource)

    /**
     * Kind 16 yields a fixed name string; other kinds get TransportClock(1), where
     * MediaSourceHelper.get gives TransportClock(0).
     */
    override fun get(): Any = when (kind) {
        16 -> "com.google.android.datatransport.events"
        else -> TransportClock(1)
    }

    override fun onDenied(
        activity: Activity,
        permissions: ArrayList<*>,
        denied: ArrayList<*>,
        never: Boolean,
        callback: PermissionCallback?
    ) {
        o1_2.b(denied, never, callback)
    }

    override fun collectFrom(data: Any?, file: File, options: EncodeOptions): Boolean {
        val image = (data as ResourceHolder).get() as GifImage
        return try {
            // asReadOnlyBuffer gives the write its own position, so the decoder's buffer position
            // is left where it was.
            ByteBufferUtils.toFile((image.state.loader.decoder as GifFrameDecoder).rawData.asReadOnlyBuffer(), file)
            true
        } catch (e: IOException) {
            if (Log.isLoggable("GifEncoder", Log.WARN)) {
                Log.w("GifEncoder", "Failed to encode GIF drawable data", e)
            }
            false
        }
    }

    @Suppress("UNUSED_PARAMETER", "EmptyMethod")
    override fun bitmapReady(bitmap: Bitmap, store: BitmapStore) {
    }

    override fun logUncaught(e: Throwable) {
    }

    fun startUpdate(activity: Activity, permissions: ArrayList<*>, listener: PermissionResultListener) {
        // Hands over a copy, so later changes to the caller's list don't alter this request.
        PermissionRequester.request(activity, ArrayList(permissions), this, listener)
    }

    /**
     * A failed fetch is only logged; both outcomes give null, so the next task in the chain gets
     * no value from this step.
     */
    override fun then(task: Task<Any?>): Any? {
        if (!task.isSuccessful) {
            Log.e("FirebaseCrashlytics", "Error fetching settings.", task.exception)
        }
        return null
    }

    @Suppress("UNCHECKED_CAST")
    override fun collectComponents(registrar: ComponentRegistrar): List<RegisteredComponent> {
        val list = ArrayList<RegisteredComponent>()
        for (item in registrar.components as List<RegisteredComponent>) {
            var component = item
            val name = component.name
            if (name != null) {
                val factory = NamedComponentFactory(name, component, 1)
                component = RegisteredComponent(
                    name,
                    component.interfaces,
                    component.dependencies,
                    component.instantiation,
                    component.type,
                    factory,
                    component.events
                )
            }
            list.add(component)
        }
        return list
    }

    companion object {
        @JvmStatic
        fun instantiateClass(obj: JSONObject?, classRef: Class<*>) {
            if (obj == null) return
            val receiver = classRef.getConstructor().newInstance()
            StringFormatHelper.accept(receiver)
        }

        @JvmStatic
        fun getGridEdges(
            position: Int,
            layoutManager: RecyclerView.LayoutManager,
            reverse: Boolean
        ): GridEdges {
            // Converts the 0-based adapter position to 1-based so it can be compared with
            // spanCount and count directly.
            val visualPos = position + 1
            val count = layoutManager.itemCount
            val edges = GridEdges()
            // GridLayoutManager extends LinearLayoutManager, so it has to be tested before the
            // linear case or grids would be treated as plain lists.
            if (layoutManager is StaggeredGridLayoutManager) {
                val spanCount = layoutManager.spanCount
                val view = layoutManager.findViewByPosition(position)
                // A view that is not laid out yet gives no span index, so every edge stays at its
                // default.
                if (view != null) {
                    val visualPosition = (view.layoutParams as StaggeredGridLayoutManager.LayoutParams).spanIndex + 1
                    if (layoutManager.orientation == RecyclerView.VERTICAL) {
                        edges.left = visualPosition == 1
                        edges.right = visualPosition == spanCount
                        // Rows are inferred from position alone; with spanCount 3 and count 10,
                        // position 8 has visualPos 9 > 7, so it counts as bottom and not top.
                        edges.top = if (reverse) visualPos > count - spanCount else visualPos <= spanCount
                        edges.bottom = if (reverse) visualPos <= spanCount else visualPos > count - spanCount
                    } else {
                        edges.left = visualPos <= spanCount
                        edges.right = visualPos > count - spanCount
                        edges.top = if (reverse) visualPosition == spanCount else visualPosition == 1
                        edges.bottom = if (reverse) visualPosition == 1 else visualPosition == spanCount
                    }
                }
            } else if (layoutManager is GridLayoutManager) {
                val spanCount = layoutManager.spanCount
                val lookup = layoutManager.spanSizeLookup
                // group is the row in vertical grids and the column in horizontal ones, taking
                // items that span several cells into account.
                val group = lookup.getSpanGroupIndex(position, spanCount)
                val lastGroup = lookup.getSpanGroupIndex(count - 1, spanCount)
                // Both the column and the row come from the span size lookup.
                val spanIdx = lookup.getSpanIndex(position, spanCount)
                val localVis = spanIdx + 1
                if (layoutManager.orientation == RecyclerView.VERTICAL) {
                    edges.left = localVis == 1
                    edges.right = localVis == spanCount
                    edges.top = if (reverse) {
                        group == lastGroup
                    } else {
                        // Besides being among the first spanCount positions, the item must share a
                        // group with its predecessor; with spanCount 3 and a full-width item 0,
                        // item 1 has visualPos 2 but sits in group 1, so it is not top.
                        visualPos <= spanCount && group == lookup.getSpanGroupIndex(position - 1, spanCount)
                    }
                    edges.bottom = if (reverse) {
                        visualPos <= spanCount && group == lookup.getSpanGroupIndex(position - 1, spanCount)
                    } else {
                        group == lastGroup
                    }
                } else {
                    // Horizontally the group index gives the column, so the first and last groups
                    // mark the left and right ends.
                    edges.left = group == 0
                    edges.right = group == lastGroup
                    edges.top = if (reverse) localVis == spanCount else localVis == 1
                    edges.bottom = if (reverse) localVis == 1 else localVis == spanCount
                }
            } else if (layoutManager is LinearLayoutManager) {
                // In a vertical list every item touches both sides, and only the first and last
                // items touch top or bottom.
                if (layoutManager.orientation == RecyclerView.VERTICAL) {
                    edges.left = true
                    edges.right = true
                    edges.top = if (reverse) visualPos == count else visualPos == 1
                    edges.bottom = if (reverse) visualPos == 1 else visualPos == count
                } else {
                    edges.left = visualPos == 1
                    edges.right = visualPos == count
                    edges.top = true
                    edges.bottom = true
                }
            }
            return edges
        }

        @JvmStatic
        fun buildDefaultSettings(builder: SettingsHelper): CrashSettings {
            val ts = FeedbackActivityBase(8)
            val features = FeatureFlags(true, false, false)
            // Expires one hour (3,600,000 ms) after this call.
            val timestamp = System.currentTimeMillis() + 3600000
            return CrashSettings(timestamp, ts, features, 10.0, 1.2, 60)
        }

        @JvmStatic
        fun requestCacheKey(request: Request): String {
            // Hashes the method followed directly by the URL with no separator, so headers and
            // body don't change the key; the result is 40 hex characters.
            val refresh = request.tag(ScopeHelpers::class.java)
            StringFormatHelper.accept(refresh)
            val raw = request.method + request.url
            return HashUtils.fromUtf8(raw).digest("SHA-1").hex()
        }

        @JvmStatic
        @Throws(IOException::class)
        fun readStrictInt(source: LineSource): Int {
            return try {
                // The rest of the line after the number has to be empty; "42" gives 42, while "42
                // x" or "-1" throws IOException with the read text in its message.
                val value = source.readDecimalLong()
                val nextNonWhitespace = source.readUtf8LineStrict()
                if (value < 0L || value > Int.MAX_VALUE || nextNonWhitespace.isNotEmpty()) {
                    throw IOException("expected an int but was \"$value$nextNonWhitespace\"")
                }
                value.toInt()
            } catch (e: NumberFormatException) {
                // Turns NumberFormatException into IOException so callers handle one exception
                // type.
                throw IOException(e.message)
            }
        }
    }
}
