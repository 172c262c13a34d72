/*
 * Implements many small interfaces in one class, and the Int type chosen by each constructor picks
 * the branch taken in build, isMet, construct, get and the two data-source setters. The
 * file-descriptor methods work as a sequence: openFileDescriptor opens a read-only
 * ParcelFileDescriptor, a setter hands it (or, for type 5, an AssetFileDescriptor) to a
 * MediaMetadataRetriever or MediaExtractor, and close releases it. The class also copies GIF bytes
 * into a byte-array resource and parses crash-settings JSON, filling absent keys with fixed
 * defaults.
 */
package app.settings

import android.app.Activity
import android.content.res.AssetFileDescriptor
import android.media.MediaExtractor
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.ParcelFileDescriptor
import android.util.Log
import app.array.ArraySlice
import app.crash.CrashSettings
import app.crash.SettingsJsonParser
import app.encode.EncodeOptions
import app.engine.ResourceHolder
import app.eventstore.EventStoreDefaults
import app.features.FeatureFlags
import app.firebase.AppRegistry
import app.gif.GifImage
import app.gifdecoder.GifFrameDecoder
import app.image.ListFactory
import app.json.InstanceConstructor
import app.loader.DelegatingLoader
import app.loader.FileOpener
import app.loader.Loader
import app.loader.LoaderFactory
import app.loader.MultiLoaderFactory
import app.loader.OpenerLoader
import app.loader.RemoteUrl
import app.loader.UrlStreamLoader
import app.logstore.LogStore
import app.media.MediaOpenerFactory
import app.provider.ValueProvider
import app.resource.BytesResource
import app.resource.Transcoder
import app.session2.RewardsViewModel
import app.stats.ConfigCondition
import app.stats.ConverterUtils
import app.stats.TrackerConfig
import app.transport.TransportClock
import app.video.MediaInitializer
import app.view.walk.FeedbackActivityBase
import com.bumptech.glide.manager.g_2
import com.bytedance.applog.event.AutoTrackEventType
import java.io.File
import java.io.FileNotFoundException
import java.io.IOException
import java.io.InputStream
import java.nio.Buffer
import java.util.ArrayList
import java.util.TreeMap
import java.util.TreeSet
import org.json.JSONException
import org.json.JSONObject

/**
 * type is public and mutable, so changing it after construction switches every type-based branch
 * below.
 */
class MediaSourceHelper(@JvmField var type: Int) : UncaughtThrowableHandler, LoaderFactory, FileOpener, Transcoder,
    MediaInitializer, g_2, ListFactory, ConfigCondition, ValueProvider, LogStore, SettingsJsonParser,
    InstanceConstructor {

    /**
     * Type 28 matches no listed case, so every type switch below takes its else branch.
     */
    constructor() : this(28)

    // The second argument does not change the instance.
    constructor(type: Int, flags: Int) : this(type)

    /**
     * Type 18 also falls into every else branch, and the argument is not stored.
     */
    constructor(utils: ConverterUtils) : this(18)

    /**
     * Type 19 behaves like 18: every else branch, and the argument is not kept.
     */
    constructor(source: SourceConfig) : this(19)

    /**
     * Type 5 is the only value here that makes setRetrieverSource and setExtractorSource read data
     * as an AssetFileDescriptor; source itself is not kept.
     */
    constructor(source: Any?) : this(5)

    companion object {
        // Shared and mutable; nothing in this class assigns it, so it stays null until set from
        // outside.
        @JvmField
        var instance: MediaSourceHelper? = null

        // Looks the model up in the registry on every call; the cast throws if the registry
        // returns null or another type.
        @JvmStatic
        fun getSessionGenerator(): RewardsViewModel =
            AppRegistry.getInstance().get(RewardsViewModel::class.java) as RewardsViewModel
    }

    /**
     * Types 3 and else ask factory for an inner loader with the given model and data classes and
     * wrap it; type 1 builds its own opener from this instance.
     */
    override fun build(factory: MultiLoaderFactory): Loader = when (type) {
        1 -> OpenerLoader(MediaOpenerFactory(this, 21), 0)
        3 -> DelegatingLoader(factory.build(Uri::class.java, AssetFileDescriptor::class.java), 0)
        else -> UrlStreamLoader(factory.build(RemoteUrl::class.java, InputStream::class.java))
    }

    /**
     * The && chains short-circuit, so getInitConfig() is null-checked before it is dereferenced.
     */
    override fun isMet(config: TrackerConfig): Boolean = when (type) {
        11 -> config.getInitConfig() != null && config.getInitConfig().isHandleLifeCycle()
        else -> config.isBavEnabled() && config.getInitConfig() != null &&
            AutoTrackEventType.a(config.getInitConfig().getAutoTrackEventType(), 8)
    }

    /**
     * Matches openFileDescriptor and close, which produce and release a ParcelFileDescriptor.
     */
    override fun dataClass(): Class<*> = ParcelFileDescriptor::class.java

    override fun closeLog() {
    }

    /**
     * TreeSet and TreeMap use natural ordering, so inserted elements or keys must be mutually
     * Comparable or the insert throws ClassCastException.
     */
    override fun construct(): Any = when (type) {
        25 -> TreeSet<Any>()
        26 -> ArrayList<Any>()
        else -> TreeMap<Any, Any>()
    }

    override fun d(activity: Activity) {
    }

    override fun createList(): Any = ArrayList<Any>()

    override fun copyToByteArray(resource: ResourceHolder, options: EncodeOptions): ResourceHolder {
        // Walks from the held GIF down to its frame decoder's raw data; any cast in the chain
        // throws ClassCastException if the resource holds something else.
        val buffer = ((resource.get() as GifImage).state.loader.decoder as GifFrameDecoder).rawData.asReadOnlyBuffer()
        val slice = if (!buffer.isReadOnly && buffer.hasArray()) {
            ArraySlice(buffer.array(), buffer.arrayOffset(), buffer.limit())
        } else {
            null
        }
        val bytes: ByteArray
        if (slice != null && slice.offset == 0 && slice.limit == (slice.data as ByteArray).size) {
            bytes = buffer.array()
        } else {
            // Copies through a fresh read-only view reset to position 0, so the bytes 0 until
            // limit are read wherever the shared buffer's position stands; a limit of 500 gives a
            // 500-byte array.
            val readOnly = buffer.asReadOnlyBuffer()
            bytes = ByteArray(readOnly.limit())
            (readOnly as Buffer).position(0)
            readOnly.get(bytes)
        }
        return BytesResource(bytes)
    }

    @Throws(JSONException::class)
    override fun parseSettings(timeSource: SettingsHelper, json: JSONObject): CrashSettings {
        json.optInt("settings_version", 0)
        val cacheDuration = json.optInt("cache_duration", 3600)
        val uploadRate = json.optDouble("on_demand_upload_rate_per_minute", 10.0)
        val backoffBase = json.optDouble("on_demand_backoff_base", 1.2)
        val backoffStep = json.optInt("on_demand_backoff_step_duration_seconds", 60)
        val sessionData = if (json.has("session")) {
            FeedbackActivityBase(json.getJSONObject("session").optInt("max_custom_exception_events", 8))
        } else {
            // An empty JSONObject has no key, so this branch always yields the default of 8.
            FeedbackActivityBase(JSONObject().optInt("max_custom_exception_events", 8))
        }
        // features is required; getJSONObject throws JSONException when it is absent, unlike the
        // optional keys above.
        val features = json.getJSONObject("features")
        val flags = FeatureFlags(
            features.optBoolean("collect_reports", true),
            features.optBoolean("collect_anrs", false),
            features.optBoolean("collect_build_ids", false)
        )
        val expiresAt = if (json.has("expires_at")) {
            json.optLong("expires_at")
        } else {
            // cache_duration is in seconds and is turned into an absolute epoch-millisecond time;
            // 3600 gives now plus 3,600,000 ms.
            cacheDuration.toLong() * 1000L + System.currentTimeMillis()
        }
        return CrashSettings(expiresAt, sessionData, flags, uploadRate, backoffBase, backoffStep)
    }

    override fun get(): Any = when (type) {
        16 -> EventStoreDefaults.DEFAULT
        else -> TransportClock(0)
    }

    override fun logAsString(): String? = null

    override fun logUncaught(e: Throwable) {
        // Logs only when the tag is loggable at ERROR, so release builds can silence it.
        if (Log.isLoggable("GlideExecutor", Log.ERROR)) {
            Log.e("GlideExecutor", "Request threw uncaught throwable", e)
        }
    }

    override fun logEvent(timestamp: Long, message: String) {
    }

    @Throws(FileNotFoundException::class)
    override fun openFileDescriptor(file: File): Any? {
        return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY)
    }

    override fun setRetrieverSource(retriever: MediaMetadataRetriever, data: Any?) {
        when (type) {
            // AssetFileDescriptor can cover part of a larger file, so the start offset and length
            // limit the source to that region; other types pass the whole ParcelFileDescriptor.
            5 -> {
                data as AssetFileDescriptor
                retriever.setDataSource(data.fileDescriptor, data.startOffset, data.length)
            }
            else -> retriever.setDataSource((data as ParcelFileDescriptor).fileDescriptor)
        }
    }

    @Throws(IOException::class)
    override fun setExtractorSource(extractor: MediaExtractor, data: Any?) {
        when (type) {
            // Same offset-and-length rule as setRetrieverSource, applied to the extractor.
            5 -> {
                data as AssetFileDescriptor
                extractor.setDataSource(data.fileDescriptor, data.startOffset, data.length)
            }
            else -> extractor.setDataSource((data as ParcelFileDescriptor).fileDescriptor)
        }
    }

    /**
     * The caller owns the descriptor until this call; data has to be a ParcelFileDescriptor or the
     * cast throws.
     */
    @Throws(IOException::class)
    override fun close(data: Any?) {
        (data as ParcelFileDescriptor).close()
    }
}
