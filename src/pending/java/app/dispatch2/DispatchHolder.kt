/*
 * Keeps one of many unrelated behaviours in a single object, chosen by the integer kind that each
 * constructor sets, with the state for that behaviour in three untyped slots (first, second,
 * third). Every method casts those slots to the types that one particular constructor stored, so
 * it only works on instances of the matching kind; on any other kind a cast throws
 * ClassCastException or a `!!` throws. The behaviours include decoding bitmaps and sniffing image
 * types, finding or creating view models by string key, pooling byte arrays, measuring constraint
 * widgets, running SystemIdInfo SQL, completing futures, acquiring and releasing pooled objects,
 * and sending analytics events.
 */
package app.dispatch2

import android.content.ClipDescription
import android.content.ContentResolver
import android.content.Context
import android.database.Cursor
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.SurfaceTexture
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.location.Location
import android.location.LocationManager
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.ParcelFileDescriptor
import android.text.TextUtils
import android.util.Log
import android.view.Surface

import androidx.camera.core.CameraUnavailableException
import androidx.camera.core.ImageCaptureException
import androidx.camera.core.InitializationException

import cn.dataeye.android.DataEyeAnalyticsSDK

import coil.request.NullRequestDataException
import coil.target.GenericViewTarget

import com.bumptech.glide.load.ImageHeaderParser.ImageType
import com.bumptech.glide.load.data.n_2

import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.nio.ByteBuffer
import java.util.Collections
import java.util.concurrent.Callable
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ExecutorService

import org.json.JSONObject

/**
 * Implements several interfaces at once, but each override is only meaningful for the kinds whose
 * constructor filled the slots it casts.
 */
open class DispatchHolder :
    androidx.core.widget.k_2,
    z.d_2,
    m0.j_2,
    k1.e_2,
    l2.c_2,
    g3.a_2,
    cn.dataeye.android.a_2,
    z4.a_2,
    g1.d_2 {
    // Selects which of the behaviours below this instance carries.
    @JvmField
    var kind: Int = 0

    /**
     * Role depends on kind: for example the view-model store for kind 15, the lock object for kind
     * 7, or the reusable parameter holder for kind 24.
     */
    @JvmField
    var first: Any? = null

    /**
     * Role depends on kind: for example the factory for kind 15, the main-thread Handler for kind
     * 19, or the LocationManager for kind 2.
     */
    @JvmField
    var second: Any? = null

    /**
     * Role depends on kind: for example the creation extras for kind 15, the byte-array pool for
     * the kind-only default, or the pending callback for kind 14.
     */
    @JvmField
    var third: Any? = null

    /**
     * The no-argument Handler binds to the calling thread's Looper, so this must be built on a
     * thread that has one. third starts null, so the first replaceFrameCallback has nothing
     * earlier to run.
     */
    constructor(permissionType: androidx.lifecycle.u_2) {
        this.kind = 14
        this.first = androidx.lifecycle.w_2(permissionType)
        this.second = Handler()
    }

    /**
     * Passes mask 0 to the Int overload, which ignores it and supplies the default extras
     * x1.a_2.b.
     */
    constructor(owner: androidx.lifecycle.z0_2, factory: androidx.lifecycle.x0_2) : this(owner, factory, 0)

    /**
     * Kind 15 state for getViewModelForKey: the store's map is looked up by key, the factory
     * creates missing entries, and the extras are copied into every creation call.
     */
    constructor(
        owner: androidx.lifecycle.z0_2,
        factory: androidx.lifecycle.x0_2,
        extras: x1.b_2,
    ) {
        this.kind = 15
        this.first = owner
        this.second = factory
        this.third = extras
    }

    /**
     * Takes the store from the owner. It uses the owner's default creation extras only when the
     * owner is an i_2, and otherwise falls back to x1.a_2.b.
     */
    constructor(owner: androidx.lifecycle.a1_2, defaultArgs: x1.c_2) : this(
        owner.viewModelStore,
        defaultArgs,
        if (owner is androidx.lifecycle.i_2) owner.defaultViewModelCreationExtras else x1.a_2.b
    )

    /**
     * The arguments rotate on the way in: typeName goes to first, dependencyName to second and
     * variableName to third.
     */
    constructor(variableName: Any?, typeName: Any?, dependencyName: Any?, kind: Int) {
        this.kind = kind
        this.first = typeName
        this.second = dependencyName
        this.third = variableName
    }

    /**
     * isLateInit is never read, and the first three arguments go to the slots in order.
     */
    constructor(
        shortName: Any?,
        packageName: Any?,
        simpleName: Any?,
        kind: Int,
        isLateInit: Int,
    ) {
        this.kind = kind
        this.first = shortName
        this.second = packageName
        this.third = simpleName
    }

    /**
     * Kind 21 is handled by the non-20 branch of j(): first is the token to match, second gets its
     * b flag set, and third is the payload passed to trackFromH5.
     */
    constructor(logTag: String?, browser: n.e_2?, hui: String?) {
        this.kind = 21
        this.first = logTag
        this.second = browser
        this.third = hui
    }

    /**
     * Kind 7 gives getConfig and initCameras a lock object, an insertion-ordered map and a set.
     * Kind 24 leaves third null, so updateParams returns null. Every other kind, including 0 used
     * by getInstance, gets the path set, the stream map and the pool that the media and byte-array
     * methods use.
     */
    constructor(kind: Int) {
        this.kind = kind
        when (kind) {
            7 -> {
                this.first = Any()
                this.second = LinkedHashMap<Any?, Any?>()
                this.third = HashSet<Any?>()
            }

            17 -> {
                this.first = Collections.emptyList<Any?>()
                this.second = Collections.emptyList<Any?>()
            }

            24 -> {
                this.first = j4.b_2()
                this.third = null
            }

            else -> {
                this.first = HashSet<String>()
                this.second = ConcurrentHashMap<String, qf.c_2>()
                this.third = s0.e_2()
            }
        }
    }

    /**
     * Kind 12 state: collectMatchConstrained refills the list, measureConstraint reuses the single
     * measure object in second, and applyLayoutSize writes to the layout kept in third.
     */
    constructor(intArrayOf: q0.f_2?) {
        this.kind = 12
        this.first = ArrayList<Any?>()
        this.second = r0.b_2()
        this.third = intArrayOf
    }

    /**
     * Builds two lists with the same indices as the input, one derived from each element's b.c and
     * one from c.a(). Every element must be a d4.f_2 or the cast throws part way through, leaving
     * partly filled lists.
     */
    @Suppress("UNCHECKED_CAST")
    constructor(hyMeasureSpec: List<*>) {
        this.kind = 23
        this.third = hyMeasureSpec
        this.first = ArrayList<Any?>(hyMeasureSpec.size)
        this.second = ArrayList<Any?>(hyMeasureSpec.size)
        for (index in hyMeasureSpec.indices) {
            run {
                (this.first as MutableList<Any?>).add(
                    z3.o_2((hyMeasureSpec[index] as d4.f_2).b.c as List<*>)
                )
            }
            run {
                (this.second as MutableList<Any?>).add((hyMeasureSpec[index] as d4.f_2).c.a())
            }
        }
    }

    /**
     * Picks third from the SDK level. When w3.a_2.a is true or the SDK is below 26 it is
     * n.e_2(false), on 26 or 27 it is q3.g_2, and from 28 up it is n.e_2(true). For example, SDK
     * 27 gives q3.g_2 and SDK 30 gives n.e_2(true).
     */
    constructor(source: i3.h_2?, options: w3.j_2?) {
        this.kind = 22
        this.first = source
        this.second = options
        val sdkInt = Build.VERSION.SDK_INT
        this.third =
            if (sdkInt >= 26 && !w3.a_2.a) {
                if (sdkInt != 26 && sdkInt != 27) n.e_2(true) else q3.g_2()
            } else {
                n.e_2(false)
            }
    }

    /**
     * Kind 18 passes this to the helpers in second and third before the constructor finishes. The
     * SystemIdInfo methods use first, second and third.
     */
    constructor(logTag: h2.o_2?) {
        this.kind = 18
        this.first = logTag
        this.second = d3.b_2(this, logTag, 2)
        this.third = d3.h_2(this, logTag, 2)
    }

    /**
     * first is assigned last, so y.f_2 receives this while first is still null. executeOnPool
     * later submits to the wrapper in first.
     */
    constructor(databaseClearer: ExecutorService?) {
        this.kind = 19
        this.second = Handler(Looper.getMainLooper())
        this.third = y.f_2(this)
        this.first = e3.i_2(databaseClearer)
    }

    /**
     * Same as kind 24 from the Int constructor, except that third holds the argument, which
     * updateParams then returns.
     */
    constructor(intArrayOf: com.airbnb.lottie.f0_2?) {
        this.kind = 24
        this.first = j4.b_2()
        this.third = intArrayOf
    }

    /**
     * first is never set here, so toString's kind-11 branch skips its loop for instances built
     * this way.
     */
    constructor(matrix: n0.f_2?, matrix2: n0.f_2?) {
        this.kind = 11
        this.third = matrix
        this.second = matrix2
    }

    /**
     * The mask is ignored, and the default extras x1.a_2.b are always used.
     */
    constructor(owner: androidx.lifecycle.z0_2, factory: androidx.lifecycle.x0_2, mask: Int) :
        this(owner, factory, x1.a_2.b)

    /**
     * getLastKnownLocation only uses second. The context and third are kept for other callers.
     */
    constructor(context: Context?, context2: LocationManager?) {
        this.kind = 2
        this.third = androidx.appcompat.app.a1_2()
        this.first = context
        this.second = context2
    }

    /**
     * Kind 26 keeps the pool in second and the parsers in third. This is the reverse of kind 27,
     * where the pool is in first and the parsers are in second, so each kind's branches cast
     * different slots.
     */
    constructor(arrayPool: q4.g_2, bufferPool: g5.i_2?, parsers: List<*>) {
        this.kind = 26
        me.a0_2.i(arrayPool)
        this.second = arrayPool
        me.a0_2.i(parsers)
        this.third = parsers
        this.first = n_2(bufferPool, arrayPool)
    }

    /**
     * Kind 27 reaches the else branches of decodeBitmap and getImageType, which read through the
     * descriptor wrapper in third.
     */
    constructor(descriptor: ParcelFileDescriptor?, parsers: List<*>, arrayPool: q4.g_2) {
        this.kind = 27
        me.a0_2.i(arrayPool)
        this.first = arrayPool
        me.a0_2.i(parsers)
        this.second = parsers
        this.third = n_2(descriptor)
    }

    companion object {
        /**
         * Set lazily by getInstance.
         */
        @JvmField
        var sharedInstance: DispatchHolder? = null

        @JvmField
        var secondaryInstance: DispatchHolder? = null

        /**
         * A NullRequestDataException prefers the drawable built from K, J and M.l and falls back
         * to the I, H and M.k one only when the first is null. Any other error goes straight to
         * the I, H and M.k drawable. The result carries the drawable, the request and the
         * throwable.
         */
        @JvmStatic
        fun buildErrorResult(request: r3.j_2, e: Throwable?): r3.e_2 {
            val errorDrawable: Drawable?
            if (e is NullRequestDataException) {
                errorDrawable = w3.c_2.b(request, request.K, request.J, request.M.l)
                    ?: w3.c_2.b(request, request.I, request.H, request.M.k)
            } else {
                errorDrawable = w3.c_2.b(request, request.I, request.H, request.M.k)
            }

            return r3.e_2(errorDrawable, request, e)
        }

        /**
         * Checks the field, then checks it again inside a lock on the class, so concurrent first
         * callers that reach the lock create only one kind-0 instance.
         */
        @JvmStatic
        fun getInstance(): DispatchHolder {
            if (sharedInstance == null) {
                synchronized(DispatchHolder::class.java) {
                    if (sharedInstance == null) {
                        sharedInstance = DispatchHolder(0)
                    }
                }
            }
            return sharedInstance!!
        }

        /**
         * A config that x.q_2.y rejects returns true without touching request, so a null request
         * only throws for configs it accepts. An accepted config also needs request.q. A view
         * target that is attached to a window but not hardware accelerated makes the result false,
         * while a detached view still passes.
         */
        @JvmStatic
        fun isConfigValidForHardware(request: r3.j_2?, config: Bitmap.Config?): Boolean {
            if (!x.q_2.y(config)) {
                return true
            }
            if (!request!!.q) {
                return false
            }
            val target = request.c
            if (target is GenericViewTarget<*>) {
                val view = target.c()
                if (view.isAttachedToWindow && !view.isHardwareAccelerated) {
                    return false
                }
            }
            return true
        }
    }

    /**
     * Keeps request.g only when both conditions hold: request.l is empty or g is in w3.e_2.a, and
     * either g fails x.q_2.y or the hardware check and third.e(size) both pass. Otherwise it uses
     * ARGB_8888. For example, ALPHA_8 with a non-empty l that is not in the set becomes ARGB_8888.
     * Caching is DISABLED unless second's f is true. Scale is forced to FIT when either dimension
     * equals s3.b_2.e.
     */
    fun buildOptions(request: r3.j_2, size: s3.h_2): r3.m_2 {
        val config =
            if ((request.l.isEmpty() || vd.i_2.A(w3.e_2.a, request.g)) &&
                (!x.q_2.y(request.g) ||
                        isConfigValidForHardware(request, request.g) && (third as w3.h_2).e(size))
            ) {
                request.g
            } else {
                Bitmap.Config.ARGB_8888
            }
        val cachePolicy = if ((second as w3.j_2).f) request.v else r3.a_2.DISABLED
        val reference = s3.b_2.e
        val scale = if (size.a != reference && size.b != reference) request.C else s3.g_2.FIT
        val allowConversion = request.r && request.l.isEmpty() && config != Bitmap.Config.ALPHA_8
        return r3.m_2(
            request.a, config, request.h, size, scale, w3.c_2.a(request), allowConversion,
            request.s, request.f, request.n, request.o, request.D, request.t, request.u, cachePolicy
        )
    }

    /**
     * Kind 25 reads from a view of the ByteBuffer, kind 26 reads the stream after reset, and any
     * other kind decodes straight from the descriptor in third.
     */
    fun decodeBitmap(options: BitmapFactory.Options?): Bitmap? {
        when (kind) {
            25 -> {
                val buffer = g5.a_2.c(first as ByteBuffer)
                return BitmapFactory.decodeStream(j3.j_2(buffer), null, options)
            }

            26 -> {
                // InputStream.reset returns the stream to its mark, so a decode after getImageType
                // starts where the header check started.
                val wrapper = (first as n_2).b as w4.u_2
                wrapper.reset()
                return BitmapFactory.decodeStream(wrapper, null, options)
            }

            else -> {
                return BitmapFactory.decodeFileDescriptor(
                    (third as n_2).a().fileDescriptor, null, options
                )
            }
        }
    }

    /**
     * Kind 27 opens a fresh stream on the descriptor for every parser, releases it in the finally
     * block, and returns the first type that is not UNKNOWN. An empty parser list gives UNKNOWN,
     * and a parser exception propagates after cleanup.
     */
    @Suppress("UNCHECKED_CAST")
    @Throws(IOException::class)
    fun getImageType(): ImageType {
        when (kind) {
            25 -> {
                return cn.dataeye.android.utils.g_2.H(
                    second as List<n4.e_2>,
                    g5.a_2.c(first as ByteBuffer)
                )
            }

            26 -> {
                val imageHeaderParsers = third as List<n4.e_2>
                val wrapper = (first as n_2).b as w4.u_2
                wrapper.reset()
                return cn.dataeye.android.utils.g_2.I(second as q4.g_2, wrapper, imageHeaderParsers)
            }

            else -> {
                val imageHeaderParsers = second as List<n4.e_2>
                val defaultOptions = third as n_2
                val defaultArrayPool = first as q4.g_2
                for (parser in imageHeaderParsers) {
                    var wrapper: w4.u_2? = null
                    val type: ImageType =
                        try {
                            wrapper =
                                w4.u_2(
                                    FileInputStream(defaultOptions.a().fileDescriptor),
                                    defaultArrayPool
                                )
                            parser.d(wrapper)
                        } finally {
                            wrapper?.release()
                            defaultOptions.a()
                        }
                    if (type != ImageType.UNKNOWN) {
                        return type
                    }
                }
                return ImageType.UNKNOWN
            }
        }
    }

    /**
     * Registers a listener built from this on the completer's future, if it has one. The completer
     * is stored into third's b either way. The returned label appends second's toString to
     * "HandlerScheduledFuture-".
     */
    override fun p(completer: m0.i_2): Any {
        val fo = androidx.activity.i_2(this, 2)
        val executor = qe.d0_2.h()
        completer.c?.addListener(fo, executor)
        (third as y.c_2).b.set(completer)
        return "HandlerScheduledFuture-${(second as Callable<*>).toString()}"
    }

    /**
     * The success path shares the per-kind cleanup with releaseResources.
     */
    override fun onSuccess(result: Any?) {
        releaseResources()
    }

    /**
     * Each kind mirrors its releaseResources branch with a failure variant. Kind 3 treats any
     * failure as impossible and throws. Kind 4 cancels second for a v.v1_2 throwable and otherwise
     * completes first with null. Kind 5 reports result code 1, where success reports 0. Kind 9
     * fails the completer.
     */
    override fun onFailure(throwable: Throwable?) {
        when (kind) {
            3 -> {
                throw IllegalStateException("Future should never fail. Did it get completed by GC?", throwable)
            }

            4 -> {
                if (throwable is v.v1_2) {
                    v.c_2.m((second as com.google.common.util.concurrent.e_2).cancel(false), null)
                } else {
                    v.c_2.m((first as m0.i_2).a(null), null)
                }
            }

            5 -> {
                v.c_2.m(
                    throwable is v.v1_2,
                    "Camera surface session should only fail with request cancellation. " +
                            "Instead failed due to:\n$throwable"
                )
                (first as g1.a_2).accept(v.g_2(1, second as Surface))
            }

            6 -> {
                // An ImageCaptureException is passed on unchanged, and anything else is wrapped
                // with error code 2 so the receiver always gets an ImageCaptureException.
                if (throwable is ImageCaptureException) {
                    (second as rb.b_2).c(throwable)
                } else {
                    (second as rb.b_2).c(
                        ImageCaptureException(2, "Failed to submit capture request", throwable)
                    )
                }
                (third as w.i_2).javaClass
            }

            9 -> {
                (first as m0.i_2).b(throwable)
            }

            else -> {
                (third as q.i1_2).f = null
                // Each queued capture config in first is handed back to second, and the list is
                // then cleared so a later failure cannot resubmit it.
                if ((first as List<*>).isNotEmpty()) {
                    for (captureConfig in first as List<*>) {
                        (second as q.a0_2).f(captureConfig as androidx.camera.core.impl.h_2)
                    }
                    (first as MutableList<*>).clear()
                }
            }
        }
    }

    /**
     * Kind 3 releases the Surface before its SurfaceTexture. Kind 4 completes first with null,
     * kind 5 reports code 0, kind 6 runs the runnable in first, kind 9 completes first with
     * second, and other kinds clear third's f.
     */
    fun releaseResources() {
        when (kind) {
            3 -> {
                (first as Surface).release()
                (second as SurfaceTexture).release()
            }

            4 -> {
                v.c_2.m((first as m0.i_2).a(null), null)
            }

            5 -> {
                (first as g1.a_2).accept(v.g_2(0, second as Surface))
            }

            6 -> {
                (first as Runnable).run()
                (third as w.i_2).javaClass
            }

            9 -> {
                (first as m0.i_2).a(second as v.r_2)
            }

            else -> {
                (third as q.i1_2).f = null
            }
        }
    }

    /**
     * The previous callback in third is run synchronously before third is overwritten, so
     * replacing it does not simply drop it.
     */
    fun replaceFrameCallback(frameCallback: androidx.lifecycle.m_2?) {
        (third as q.v_2?)?.run()
        val doFrame =
            q.v_2(
                first as androidx.lifecycle.w_2,
                frameCallback
            )
        third = doFrame
        (second as Handler).postAtFrontOfQueue(doFrame) // Perform frame callback first in the queue
    }

    /**
     * These accessors return the slots as a ClipDescription and Uris, which only fits an instance
     * whose generic constructor stored those types.
     */
    override fun getDescription(): ClipDescription? {
        return second as ClipDescription?
    }

    override fun c() {}

    override fun b(): Uri? {
        return first as Uri?
    }

    override fun d(): Uri? {
        return third as Uri?
    }

    /**
     * Copies the values under the same lock that initCameras holds, so callers get an
     * insertion-ordered snapshot they can iterate while the map changes.
     */
    fun getConfig(): LinkedHashSet<Any?> {
        synchronized(first!!) {
            return LinkedHashSet((second as Map<*, *>).values)
        }
    }

    /**
     * Kind 20 tracks only when auto-tracking is on and first is empty or equals the SDK token, so
     * an empty first matches any instance. The other branch requires an exact token match and sets
     * second's b flag before calling trackFromH5.
     */
    override fun j(mInstance: DataEyeAnalyticsSDK) {
        when (kind) {
            20 -> {
                if (mInstance.isAutoTrackEnabled() &&
                    (TextUtils.isEmpty(first as String?) || mInstance.token.equals(first as String?))
                ) {
                    mInstance.track(
                        second as String?,
                        third as JSONObject?
                    )
                }
            }

            else -> {
                if (mInstance.token.equals(first as String?)) {
                    (second as n.e_2).b =
                        true
                    mInstance.trackFromH5(third as String?)
                }
            }
        }
    }

    fun executeOnPool(command: Runnable?) {
        (first as e3.i_2).execute(command)
    }

    /**
     * Writes all seven values into the one holder kept in first, so each call overwrites the
     * previous call's values. It then passes the holder to the overridable getCachedExtras.
     */
    fun updateParams(
        in_xp: Float,
        in_yp: Float,
        frameCount: Any?,
        bitmap: Any?,
        stride: Float,
        surface: Float,
        speedLevel: Float,
    ): Any? {
        val holder = first as j4.b_2
        holder.a = in_xp
        holder.b = in_yp
        holder.c = frameCount
        holder.d = bitmap
        holder.e = stride
        holder.f = surface
        holder.g = speedLevel
        return getCachedExtras(holder)
    }

    /**
     * The base version ignores the holder and returns third, which is null for kind 24 from the
     * Int constructor.
     */
    open fun getCachedExtras(holder: j4.b_2?): Any? {
        return third
    }

    /**
     * A BitmapDrawable is wrapped with first around its bitmap and transcoded by second. A y4.c_2
     * is handed unchanged to third. Any other drawable, or none, gives null.
     */
    override fun f(
        toTranscode: p4.d0_2,
        options: n4.m_2?,
    ): p4.d0_2? {
        val drawable = toTranscode.get() as Drawable?
        if (drawable is BitmapDrawable) {
            return (second as z4.a_2).f(
                w4.d_2.c(
                    drawable.bitmap,
                    first as q4.c_2
                ), options
            )
        } else if (drawable is y4.c_2) {
            return (third as z4.a_2).f(toTranscode, options)
        }
        return null
    }

    /**
     * Size is adapter.a(bytes) times 1 when the adapter's a is 0, and times 4 otherwise. Only
     * arrays of at most half of pool.a are kept. For example, with pool.a at 4096, a 1024-sized
     * array with factor 1 is stored, its per-size count rises, pool.b grows by 1024, and
     * pool.b(pool.a) is then called.
     */
    @Suppress("UNCHECKED_CAST")
    fun putByteArray(bytes: ByteArray) {
        val pool = third as s0.e_2
        synchronized(pool) {
            val clazz: Class<*> = bytes.javaClass
            val adapter = pool.c(clazz) as qf.d_2
            val sizeMultiplier = adapter.a(bytes)
            val valueSize = (if (adapter.a == 0) 1 else 4) * sizeMultiplier
            if (valueSize <= pool.a / 2) {
                val custom = (pool.d as com.google.android.material.button.e_2).b(sizeMultiplier, clazz)
                (pool.c as f7.f_2).g(custom, bytes)
                val sizes = pool.e(clazz) as MutableMap<Int, Int>
                val current = sizes[custom.b]
                sizes[custom.b] = if (current == null) 1 else current + 1
                pool.b += valueSize
                pool.b(pool.a)
            }
        }
    }

    /**
     * Takes the smallest pooled size at or above the request. That size is used if pool.b is 0
     * (checked first, so the division never sees zero), if pool.a / pool.b is at least 2, or if it
     * is at most eight times the request. For example, a request of 100 against a key of 1000 with
     * pool.b 3000 and pool.a 4096 fails all three tests, so an exact 100 is asked for.
     */
    @Suppress("UNCHECKED_CAST")
    fun byteArrayFromPool(size: Int): ByteArray {
        val pool = third as s0.e_2
        val type: Class<*> = ByteArray::class.java
        val result =
            synchronized(pool) {
                val key = (pool.e(type) as java.util.NavigableMap<Int, Int>).ceilingKey(size)
                var useKey = false
                if (key != null) {
                    val current = pool.b
                    if (current == 0 || pool.a / current >= 2 || key <= size * 8) {
                        useKey = true
                    }
                }
                pool.d(
                    if (useKey) {
                        (pool.d as com.google.android.material.button.e_2).b(key!!, type)
                    } else {
                        (pool.d as com.google.android.material.button.e_2).b(size, type)
                    }
                )
            }
        return result as ByteArray
    }

    /**
     * getCanonicalName is null for local and anonymous classes, so those are rejected before a key
     * is built.
     */
    fun getViewModel(client: Class<*>): androidx.lifecycle.u0_2 {
        val name = client.getCanonicalName()
            ?: throw IllegalArgumentException("Local and anonymous classes can not be ViewModels")
        return getViewModelForKey(client, "androidx.lifecycle.ViewModelProvider.DefaultKey:" + name)
    }

    /**
     * isInstance(null) is false, so a missing entry and an entry of another class both fall
     * through to creation. A reused entry is first passed to f6.d_2.a when the factory is an s0_2
     * with a non-null d. The extras are copied from third and have the key added.
     */
    fun getViewModelForKey(modelClass: Class<*>, key: String): androidx.lifecycle.u0_2 {
        val existing = (first as androidx.lifecycle.z0_2).a[key] as androidx.lifecycle.u0_2?
        if (modelClass.isInstance(existing)) {
            val factory = second as androidx.lifecycle.x0_2
            val savedStateFactory = factory as? androidx.lifecycle.s0_2
            if (savedStateFactory != null) {
                val viewModel = existing!!
                val lifecycle = savedStateFactory.d
                if (lifecycle != null) {
                    f6.d_2.a(viewModel, savedStateFactory.e!!, lifecycle)
                }
            }
            return existing as androidx.lifecycle.u0_2
        }
        val extras = x1.e_2(third as x1.b_2)
        extras.a.put(ma.d_2.d, key)
        // The JVM throws AbstractMethodError when a factory class lacks the two-argument a, and
        // then the one-argument b is used instead.
        val created: androidx.lifecycle.u0_2 =
            try {
                (second as androidx.lifecycle.x0_2).a(modelClass, extras)
            } catch (e: AbstractMethodError) {
                (second as androidx.lifecycle.x0_2).b(modelClass)
            }
        // A replaced entry has b() called on it so it does not linger after the new one is stored.
        val previous = (first as androidx.lifecycle.z0_2).a.put(key, created) as androidx.lifecycle.u0_2?
        previous?.b()
        return created
    }

    /**
     * Loads the widget's two dimension behaviours and sizes into the shared measure, and clears i
     * before the call. A behaviour of 3 with W above 0 and t equal to 4 becomes 1; for example,
     * p0[0]=3, W=1.5 and t[0]=4 set measure.a to 1. The measured e and f are copied back, j is
     * reset to 0, and i is returned.
     */
    fun measureConstraint(
        widthConstraint: Int,
        widget: q0.e_2,
        measurer: r0.m_2?,
    ): Boolean {
        val measure = second as r0.b_2
        measure.a = widget.p0[0]
        measure.b = widget.p0[1]
        measure.c = widget.r()
        measure.d = widget.l()
        measure.i = false
        measure.j = widthConstraint
        val horizontalMatchConstraint: Boolean = measure.a == 3
        val verticalMatchConstraint: Boolean = measure.b == 3
        val horizontalUsed: Boolean = horizontalMatchConstraint && widget.W > 0.0f
        val verticalUsed: Boolean = verticalMatchConstraint && widget.W > 0.0f
        if (horizontalUsed && widget.t[0] == 4) {
            measure.a = 1
        }
        if (verticalUsed && widget.t[1] == 4) {
            measure.b = 1
        }
        measurer!!.b(widget, measure)
        widget.O(measure.e)
        widget.L(measure.f)
        widget.E = measure.h
        widget.a0_3 = measure.g
        widget.E = measure.g > 0
        measure.j = 0
        return measure.i
    }

    /**
     * b0 and c0 are zeroed while O and L apply the size, then restored with negatives clamped, so
     * b0 of -5 comes back as 0. The baseline goes to the layout in third, which need not be the
     * argument.
     */
    fun applyLayoutSize(layout: q0.f_2, baselineOffset: Int, measuredWidth: Int, measuredHeight: Int) {
        val startPaddingX: Int = layout.b0
        val startPaddingY: Int = layout.c0
        layout.b0 = 0
        layout.c0 = 0
        layout.O(measuredWidth)
        layout.L(measuredHeight)
        if (startPaddingX < 0) {
            layout.b0 = 0
        } else {
            layout.b0 = startPaddingX
        }
        if (startPaddingY < 0) {
            layout.c0 = 0
        } else {
            layout.c0 = startPaddingY
        }
        val result = third as q0.f_2
        result.t0 = baselineOffset
        result.R()
    }

    /**
     * The list is cleared first, so repeated calls do not add a widget twice. Widgets with
     * behaviour 3 in either dimension are collected.
     */
    @Suppress("UNCHECKED_CAST")
    fun collectMatchConstrained(layout: q0.f_2) {
        (first as ArrayList<Any?>).clear()
        for (index in layout.q0_3.indices) {
            val widget = layout.q0_3[index] as q0.e_2
            val horizontalBehavior = widget.p0[0]
            val verticalBehavior = widget.p0[1]
            if (horizontalBehavior == 3 || verticalBehavior == 3) {
                (first as ArrayList<Any?>).add(widget)
            }
        }
        layout.s0.b = true
    }

    override fun a(): Any? {
        return null
    }

    /**
     * Marks the stream with its available byte count, or 8 MiB (8388608) when that is not
     * positive, and registers it under the path. If opening fails, null is returned. If a later
     * step throws, the stream is returned but not registered.
     */
    @Suppress("UNCHECKED_CAST")
    fun getMediaRetriever(filePath: String?): qf.c_2? {
        var promote: qf.c_2? = null
        try {
            promote = qf.c_2(
                FileInputStream(filePath)
            )
            val available = promote.available()
            promote.mark(if (available > 0) available else 1024 * 1024 * 8)
            (second as ConcurrentHashMap<String?, qf.c_2>)[filePath] = promote
            (first as HashSet<String?>).add(filePath)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return promote
    }

    /**
     * A null resolver throws NullPointerException inside the try, which the catch turns into a
     * null result. The key is the Uri's string form.
     */
    @Suppress("UNCHECKED_CAST")
    fun getMediaRetriever(
        resolver: ContentResolver?,
        mUri: Uri?,
    ): qf.c_2? {
        var promote: qf.c_2? = null
        try {
            promote = qf.c_2(resolver!!.openInputStream(mUri))
            val available = promote.available()
            promote.mark(if (available > 0) available else 1024 * 1024 * 8)
            (second as ConcurrentHashMap<String, qf.c_2>)[mUri.toString()] = promote
            (first as HashSet<String>).add(mUri.toString())
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return promote
    }

    /**
     * Tries the pool in third and creates a new object through first when it is empty, logging at
     * verbose level, which is 2. An h5.b_2 has its flag cleared on acquire, and release sets it
     * again.
     */
    override fun acquire(): Any? {
        var result = (third as g1.d_2).acquire()
        if (result == null) {
            val created = (first as h5.a_2).e()
            result = created
            if (Log.isLoggable("FactoryPools", 2)) {
                Log.v("FactoryPools", "Created new " + created.javaClass.toString())
            }
        }
        if (result is h5.b_2) {
            result.c().a = false
        }
        return result
    }

    /**
     * The flag is set and second is notified before the object goes back to third, and third's
     * release result is returned.
     */
    override fun release(instance: Any?): Boolean {
        if (instance is h5.b_2) {
            instance.c().a = true
        }
        (second as h5.c_2).e(instance)
        return (third as g1.d_2).release(instance)
    }

    /**
     * Combines the request fields with first's name and second's file. third builds the inner
     * value for the same data.
     */
    override fun e(data: l2.b_2): l2.d_2 {
        return h2.r_2(
            data.a,
            first as String?,
            second as File?,
            data.c.a,
            (third as l2.c_2).e(data)
        )
    }

    /**
     * Returns null when the provider is disabled or when any exception is thrown, such as a
     * SecurityException without location permission. The exception is logged at debug level.
     */
    fun getLastKnownLocation(provider: String?): Location? {
        try {
            if ((second as LocationManager).isProviderEnabled(provider)) {
                return (second as LocationManager).getLastKnownLocation(provider)
            }
        } catch (e: Exception) {
            Log.d("TwilightManager", "Failed to get last known location", e)
        }
        return null
    }

    /**
     * Binds parameter 1 as SQL NULL when the id is null and as the string otherwise. The cursor is
     * closed and the query released in finally. Only the first row is read, and no row gives null.
     */
    fun getSystemIdInfo(workSpecId: String?): d3.e_2? {
        val query = h2.q_2.d(
            1,
            "SELECT `SystemIdInfo`.`work_spec_id` AS `work_spec_id`, `SystemIdInfo`.`system_id` AS `system_id` FROM SystemIdInfo WHERE work_spec_id=?"
        )
        if (workSpecId == null) {
            query.f(1)
        } else {
            query.g(1, workSpecId)
        }
        (first as h2.o_2).b()
        val cursor: Cursor = (first as h2.o_2).g(query)
        return try {
            val workSpecIdColumn = v.c_2.o(cursor, "work_spec_id")
            val systemIdColumn = v.c_2.o(cursor, "system_id")
            if (cursor.moveToFirst()) {
                d3.e_2(cursor.getString(workSpecIdColumn), cursor.getInt(systemIdColumn))
            } else {
                null
            }
        } finally {
            cursor.close()
            query.release()
        }
    }

    /**
     * The statement is borrowed from third and always returned in finally. first's h() runs only
     * after g() succeeds, while f() runs on every path.
     */
    fun removeSystemIdInfo(workSpecId: String?) {
        (first as h2.o_2).b()
        val statement = (third as h2.s_2).a()
        if (workSpecId == null) {
            statement.e(1)
        } else {
            statement.f(1, workSpecId)
        }
        (first as h2.o_2).c()
        try {
            statement.g()
            (first as h2.o_2).h()
        } finally {
            (first as h2.o_2).f()
            (third as h2.s_2).c(statement)
        }
    }

    /**
     * Uses the same bracket as removeSystemIdInfo: h() only after second's insert returns, and f()
     * always.
     */
    fun insertSystemIdInfo(systemIdInfo: d3.e_2?) {
        (first as h2.o_2).b()
        (first as h2.o_2).c()
        try {
            (second as h2.b_2).e(systemIdInfo)
            (first as h2.o_2).h()
        } finally {
            (first as h2.o_2).f()
        }
    }

    /**
     * Iterates a copy of the factory's ids under the lock getConfig uses. A
     * CameraUnavailableException becomes an InitializationException, and cameras added before it
     * stay in the map.
     */
    @Throws(InitializationException::class)
    fun initCameras(cameraFactory: q.n_2) {
        synchronized(first!!) {
            try {
                for (cameraId in LinkedHashSet(cameraFactory.d)) {
                    f6.d_2.d("CameraRepository", "Added camera: " + cameraId)
                    @Suppress("UNCHECKED_CAST")
                    (second as MutableMap<Any?, Any?>).put(cameraId, cameraFactory.a(cameraId))
                }
            } catch (e: CameraUnavailableException) {
                throw InitializationException(e)
            }
        }
    }

    /**
     * Kind 11 prints the nine entries of first's j array between brackets, and other kinds use the
     * default.
     */
    override fun toString(): String {
        when (kind) {
            11 -> {
                val matrix = first as n0.g_2?
                var s = "[ "
                if (matrix != null) {
                    for (i in 0 until 9) {
                        s = k5.y2_2.p(s).append((first as n0.g_2).j[i]).append(" ").toString()
                    }
                }
                return k5.y2_2.q(s, "] ").append(first as n0.g_2?).toString()
            }

            else -> return super.toString()
        }
    }
}
