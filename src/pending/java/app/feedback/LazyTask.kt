// Parts of app/feedback/LazyTask.kt moved out of the build, unchanged: the invoke() kinds 0-4 and
// 13-16 and its default copy library internals (DataStore file registry, Coil's image decoder,
// AppLog's tracker thread, OkHttp body length, kotlinx.serialization descriptors, Okio's class-path
// zip scan); perform() kind 5 is drake Net's running-call cleanup, and the default needs the
// missing CompletionFlag. Nothing in the app builds these kinds. (Kind 10, the retain pop's ad
// close, is back in the build.)

// Its imports:
import abtest.IntentExtras
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.RectF
import android.graphics.drawable.BitmapDrawable
import android.os.Build
import android.os.HandlerThread
import androidx.appcompat.app.z0_2
import androidx.exifinterface.media.ExifInterface
import androidx.lifecycle.a1_2
import api.ApiRequestAsync
import compat.NotificationChannelHelper
import converters.ConverterProvider
import descriptors.BuiltDescriptor
import descriptors.ContextualDescriptor
import descriptors.Descriptor
import descriptors.OpenPolymorphicKind
import files.ZipArchiveFileSystem
import reward2.MultiActionLambda
import app.global.AppGlobals
import imaging.DecodedImage
import imaging.DensityImageSource
import imaging.ErrorCapture
import imaging.ExifOrientation
import imaging.ImagePaint
import imaging.ImageRequest
import imaging.StreamAdapter
import imaging.SupportedMimeTypes
import java.io.File
import java.io.IOException
import java.lang.ref.WeakReference
import java.net.URI
import java.util.Collections
import kotlin.NoWhenBranchMatchedException
import kotlin.math.max
import kotlin.math.min
import network.ResponseBodyHolder
import okhttp3.Call
import okhttp3.Interceptor
import paths.PathFactory
import scanning.ClassPathScanner
import scanning.ZipEntryInfo
import serializers.PolymorphicTypeSerializer
import app.ui.SystemUtils
import state.CompletionFlag
import support.Factories
import tracking.TrackerCallback
import units.Dimensions

    override fun invoke(): Any? {
        when (kind) {
            0 -> {
                val file = (payload as FileStoreHolder).produceFile()
                val absolutePath = file.absolutePath
                // The check and the add share one lock so two callers cannot both see the path as
                // free. Paths are compared as absolute strings, so a second holder producing the
                // same file throws.
                synchronized(FileStoreHolder.activeFilesLock) {
                    val set = FileStoreHolder.activeFiles
                    if (set.contains(absolutePath)) {
                        throw IllegalStateException(
                            "There are multiple DataStores active for the same file: " + file + ". You should" +
                                    " either maintain your DataStore as a singleton or confirm that there is" +
                                    " no two DataStore's active on the same file (by confirming that the scope" +
                                    " is cancelled)."
                        )
                    }
                    set.add(absolutePath)
                }
                return file
            }

            1 -> {
                return IntentExtras.fromOwner(payload as a1_2)
            }

            2 -> {
                val a = payload as ImageRequest
                val options = BitmapFactory.Options()

                val source = a.source
                val errorCapture = ErrorCapture(source.openSource())
                val decodeBuffer = Factories.buffer(errorCapture)

                // Read only the bounds first.
                options.inJustDecodeBounds = true
                // peek() reads ahead without consuming the buffer, so the full decode below still
                // starts at the first byte.
                BitmapFactory.decodeStream(decodeBuffer.peek().inputStream(), null, options)
                // BitmapFactory can report a failed read as a null result; rethrowing the captured
                // error keeps the real cause.
                errorCapture.exception?.let { throw it }
                options.inJustDecodeBounds = false

                val outMimeType = options.outMimeType
                val readExif = when (a.exifPolicy.ordinal) {
                    0 -> false
                    1 -> outMimeType != null && SupportedMimeTypes.types.contains(outMimeType)
                    2 -> true
                    else -> throw NoWhenBranchMatchedException()
                }
                val exifOrientation = if (readExif) {
                    val exifInterface = ExifInterface(StreamAdapter(decodeBuffer.peek().inputStream()))
                    ExifOrientation(exifInterface.isFlipped, exifInterface.rotationDegrees)
                } else {
                    ExifOrientation.NONE
                }
                errorCapture.exception?.let { throw it }

                options.inMutable = false
                val b = a.options
                if (Build.VERSION.SDK_INT >= 26) {
                    b.colorSpace?.let {
                        NotificationChannelHelper.setPreferredColorSpace(options, it)
                    }
                }
                options.inPremultiplied = b.premultipliedAlpha

                val exifRotation = exifOrientation.rotationDegrees
                val exifFlip = exifOrientation.isFlipped
                var requestedConfig = b.config
                // Fall back to ARGB_8888 when rotating or flipping without a software config.
                if ((exifFlip || exifRotation > 0) &&
                    (requestedConfig == null || ConverterProvider.isHardware(requestedConfig))
                ) {
                    requestedConfig = Bitmap.Config.ARGB_8888
                }
                // Use RGB_565 for JPEG images when allowed.
                if (b.allowRgb565 &&
                    requestedConfig == Bitmap.Config.ARGB_8888 &&
                    options.outMimeType == "image/jpeg"
                ) {
                    requestedConfig = Bitmap.Config.RGB_565
                }
                // A source already decoded as RGBA_F16 keeps that depth unless a hardware bitmap
                // was requested.
                options.inPreferredConfig = if (Build.VERSION.SDK_INT >= 26 &&
                    options.outConfig == Bitmap.Config.RGBA_F16 &&
                    requestedConfig != Bitmap.Config.HARDWARE
                ) Bitmap.Config.RGBA_F16 else requestedConfig

                // Setup inSampleSize and inScaled based on the resize size.
                val metadata = source.metadata()
                val context = b.context
                val size = b.size
                if (metadata is DensityImageSource && SystemUtils.isOriginal(size)) {
                    // Treat the image as density scaled.
                    options.inSampleSize = 1
                    options.inScaled = true
                    options.inDensity = metadata.density
                    options.inTargetDensity = context.resources.displayMetrics.densityDpi
                } else if (options.outWidth > 0 && options.outHeight > 0) {
                    // Swap the dimensions for rotated images.
                    val rotated = (exifRotation == 90) || (exifRotation == 270)
                    val inWidth = if (rotated) options.outHeight else options.outWidth
                    val inHeight = if (rotated) options.outWidth else options.outHeight
                    val scale = b.scale
                    val targetWidth = if (SystemUtils.isOriginal(size)) inWidth else Dimensions.toPx(size.width, scale)
                    val targetHeight = if (SystemUtils.isOriginal(size)) inHeight else Dimensions.toPx(size.height, scale)

                    // Calculate a power of 2 sample size for the target dimensions.
                    val widthFactor = Integer.highestOneBit(inWidth / targetWidth)
                    val heightFactor = Integer.highestOneBit(inHeight / targetHeight)
                    // Ordinal 0 takes the smaller factor so both sides stay at least the target,
                    // giving 2 (2000x1500). Ordinal 1 takes the larger so the image fits inside
                    // it, giving 4 (1000x750).
                    val multiple = when (scale.ordinal) {
                        0 -> min(widthFactor, heightFactor)
                        1 -> max(widthFactor, heightFactor)
                        else -> throw NoWhenBranchMatchedException()
                    }
                    // A factor of 0 (target larger than source) still decodes at full resolution.
                    val sampleSize = if (multiple >= 1) {
                        multiple
                    } else 1
                    options.inSampleSize = sampleSize

                    // Calculate the factor the source image must be scaled up/down to fill the target size.
                    val widthPercent = targetWidth / (inWidth / sampleSize.toDouble())
                    val heightPercent = targetHeight / (inHeight / sampleSize.toDouble())
                    // Ordinal 0 takes 0.667, giving 1333x1000, which covers the target. Ordinal 1
                    // with factor 4 gets 1.0 and 1.333, takes 1.0 and keeps 1000x750.
                    var inScale = when (scale.ordinal) {
                        0 -> max(widthPercent, heightPercent)
                        1 -> min(widthPercent, heightPercent)
                        else -> throw NoWhenBranchMatchedException()
                    }
                    // With inexact sizes allowed, the image is never enlarged; it stays smaller
                    // than the target instead.
                    if (b.allowInexactSize && inScale > 1.0) {
                        inScale = 1.0
                    }
                    options.inScaled = inScale != 1.0

                    // BitmapFactory scales by inTargetDensity / inDensity. Pinning one side at
                    // Int.MAX_VALUE gives the other side the most precision, so the ratio closely
                    // matches inScale.
                    if (options.inScaled) {
                        if (inScale > 1.0) {
                            options.inDensity = ApiRequestAsync.round(Int.MAX_VALUE / inScale)
                            options.inTargetDensity = Int.MAX_VALUE
                        } else {
                            options.inDensity = Int.MAX_VALUE
                            options.inTargetDensity = ApiRequestAsync.round(Int.MAX_VALUE * inScale)
                        }
                    }
                } else {
                    // If we failed to decode the image's size, allocate the image for its original size.
                    options.inSampleSize = 1
                    options.inScaled = false
                }

                // Decode the source image into a bitmap.
                val decoded = decodeBuffer.use { BitmapFactory.decodeStream(it.inputStream(), null, options) }
                errorCapture.exception?.let { throw it }
                var bitmap = checkNotNull(decoded) {
                    "BitmapFactory returned a null bitmap. Often this means BitmapFactory could not " +
                            "decode the image data read from the input source (e.g. network, disk, or memory)" +
                            " as it's not encoded as a valid image format."
                }
                // Matching the display density keeps BitmapDrawable from scaling the intrinsic
                // size a second time.
                bitmap.density = context.resources.displayMetrics.densityDpi

                // Alter the bitmap if necessary to adjust for EXIF orientation.
                if (exifFlip || exifRotation > 0) {
                    val matrix = Matrix()

                    val centerX = bitmap.width / 2f
                    val centerY = bitmap.height / 2f

                    // If necessary, horizontal flip the bitmap.
                    if (exifFlip) {
                        // The flip is applied before the rotation, and postScale and postRotate
                        // apply in call order.
                        matrix.postScale(-1f, 1f, centerX, centerY)
                    }

                    // If necessary, rotate the bitmap.
                    if (exifRotation > 0) {
                        matrix.postRotate(exifRotation.toFloat(), centerX, centerY)
                    }

                    // Normalize the matrix.
                    val rect = RectF(0f, 0f, bitmap.width.toFloat(), bitmap.height.toFloat())
                    // Rotating about the centre can push the bounds off the origin. For a 400x200
                    // bitmap turned 90 degrees, the mapped rect is at (100, -100), so it is
                    // shifted by (-100, 100).
                    matrix.mapRect(rect)
                    if (rect.left != 0f || rect.top != 0f) {
                        matrix.postTranslate(-rect.left, -rect.top)
                    }

                    // Create the new bitmap and draw the original bitmap onto it with the transform.
                    val oldBitmap = bitmap
                    // A quarter turn swaps the output width and height.
                    val newBitmap = if ((exifRotation == 90) || (exifRotation == 270)) {
                        Bitmap.createBitmap(oldBitmap.height, oldBitmap.width,
                            oldBitmap.config ?: Bitmap.Config.ARGB_8888)
                    } else {
                        Bitmap.createBitmap(oldBitmap.width, oldBitmap.height,
                            oldBitmap.config ?: Bitmap.Config.ARGB_8888)
                    }

                    Canvas(newBitmap).drawBitmap(oldBitmap, matrix, ImagePaint.paint)

                    // Only newBitmap is returned, so the decoded original is released at once.
                    oldBitmap.recycle()
                    bitmap = newBitmap
                }

                // The flag is true when sampling or scaling changed the pixel size from the
                // source's.
                return DecodedImage(BitmapDrawable(context.resources, bitmap),
                    options.inSampleSize > 1 || options.inScaled)
            }

            3 -> {
                val thread = HandlerThread("bd_tracker_alink")
                thread.start()
                // The looper getter waits until the started thread has prepared its looper.
                val looper = thread.looper
                return Handler(looper, payload as TrackerCallback)
            }

            4 -> {
                return (payload as ResponseBodyHolder).body.contentLength()
            }

            13 -> {
                @Suppress("UNCHECKED_CAST")
                return IntentExtras.fromArray(payload as Array<Any?>)
            }

            14 -> {
                return payload
            }

            15 -> {
                val serializer = payload as PolymorphicTypeSerializer
                val descriptor = Factories.buildDescriptor(
                    "kotlinx.serialization.Polymorphic",
                    OpenPolymorphicKind,
                    arrayOf<Descriptor>(),
                    DispatchLambda(serializer, 28)
                )
                return ContextualDescriptor(descriptor, serializer.baseClass)
            }

            16 -> {
                val f = payload as BuiltDescriptor
                return ConverterProvider.hashOf(f, f.typeParameters)
            }

            else -> {
                val f = payload as ClassPathScanner
                val classLoader = f.classLoader
                val fileSystem = f.systemFileSystem

                // Plain directories on the class path.
                val list = ArrayList<Pair<Any, Any>>()
                // Only file-protocol URLs are plain directories; jar entries come from the
                // manifest pass below.
                for (url in Collections.list(classLoader.getResources(""))) {
                    if (url.protocol == "file") {
                        val path = PathFactory.fromFile(File(url.toURI()))
                        list.add(Pair(fileSystem, path))
                    }
                }

                // Jar files on the class path, found through their manifests.
                val listM = ArrayList<Pair<Any, Any>>()
                for (mUrl in Collections.list(classLoader.getResources("META-INF/MANIFEST.MF"))) {
                    val s = mUrl.toString()
                    if (!oe.o_2.M0(s, "jar:file:", false)) continue
                    val sSplit = oe.o_2.w0(s, "!", 6)
                    if (sSplit == -1) continue

                    // Starting at 4 drops the leading "jar:", leaving a file: URI for the archive.
                    val substr = s.substring(4, sSplit)
                    val zipPath = PathFactory.fromFile(File(URI.create(substr)))
                    val predicate = MultiActionLambda.entryFilter
                    val zipFileSystem = fileSystem.openReadOnly(zipPath).use { handle ->
                        var scanOffset = handle.size() - 22
                        if (scanOffset < 0L) {
                            throw IOException("not a zip: size=" + handle.size())
                        }
                        // The record's trailing comment holds at most 65535 bytes, so its
                        // signature can lie no further back than this.
                        val stopOffset = max(scanOffset - 65536L, 0L)
                        lateinit var record: z0_2

                        // Scan backwards for the end of central directory record.
                        while (true) {
                            val eocd = Factories.buffer(handle.source(scanOffset))
                            val found = try {
                                // Each miss steps back one byte and retries until stopOffset.
                                eocd.readIntLe() == 101010256
                            } catch (e: Throwable) {
                                eocd.close()
                                throw e
                            }
                            if (found) {
                                try {
                                    // Fields are unsigned little-endian; masking keeps values
                                    // above 32767 from turning negative.
                                    val diskNumber = eocd.readShortLe().toInt() and 0xffff
                                    val diskWithCentralDir = eocd.readShortLe().toInt() and 0xffff
                                    val entryCount = (eocd.readShortLe().toInt() and 0xffff).toLong()
                                    val totalEntryCount = (eocd.readShortLe().toInt() and 0xffff).toLong()
                                    // Archives split across several disks are rejected.
                                    if (entryCount != totalEntryCount || diskNumber != 0 || diskWithCentralDir != 0) {
                                        throw IOException("unsupported zip: spanned")
                                    }
                                    // The central directory size is skipped; only its offset is
                                    // kept.
                                    eocd.skip(4L)
                                    // The offset is unsigned 32-bit, so the mask keeps offsets
                                    // past 2 GiB positive.
                                    val centralDirectoryOffset = eocd.readIntLe().toLong() and 0xffffffffL
                                    val commentByteCount = eocd.readShortLe().toInt() and 0xffff
                                    record = z0_2(entryCount, centralDirectoryOffset, commentByteCount)
                                    eocd.readUtf8(record.c.toLong())
                                } catch (e: Throwable) {
                                    eocd.close()
                                    throw e
                                }
                                eocd.close()
                                break
                            }
                            eocd.close()
                            scanOffset--
                            if (scanOffset < stopOffset) {
                                throw IOException("not a zip: end of central directory signature not found")
                            }
                        }

                        // A zip64 locator may precede the record.
                        val locatorOffset = scanOffset - 20
                        if (locatorOffset > 0L) {
                            Factories.buffer(handle.source(locatorOffset)).use { locator ->
                                if (locator.readIntLe() == 117853008) {
                                    val diskWithCentralDir = locator.readIntLe()
                                    val zip64RecordOffset = locator.readLongLe()
                                    // The locator must report exactly one disk.
                                    if (locator.readIntLe() != 1 || diskWithCentralDir != 0) {
                                        throw IOException("unsupported zip: spanned")
                                    }
                                    Factories.buffer(handle.source(zip64RecordOffset)).use { zip64 ->
                                        val signature = zip64.readIntLe()
                                        if (signature != 101075792) {
                                            throw IOException(
                                                "bad zip: expected " + IntentExtras.toHex(101075792) +
                                                        " but was " + IntentExtras.toHex(signature)
                                            )
                                        }
                                        // Skips the 8-byte record size and the two 2-byte version
                                        // fields.
                                        zip64.skip(12L)
                                        val diskNumber = zip64.readIntLe()
                                        val diskWithCentralDirStart = zip64.readIntLe()
                                        val entryCount = zip64.readLongLe()
                                        if (entryCount != zip64.readLongLe() || diskNumber != 0 ||
                                            diskWithCentralDirStart != 0
                                        ) {
                                            throw IOException("unsupported zip: spanned")
                                        }
                                        // Skips the 64-bit central directory size.
                                        zip64.skip(8L)
                                        val centralDirectoryOffset = zip64.readLongLe()
                                        // The 64-bit entry count and offset replace the 16- and
                                        // 32-bit values read earlier.
                                        record = z0_2(entryCount, centralDirectoryOffset, record.c)
                                    }
                                }
                            }
                        }

                        // Read the central directory entries.
                        val entries = ArrayList<ZipEntryInfo>()
                        Factories.buffer(handle.source(record.b)).use { centralDirectory ->
                            var index = 0L
                            while (index < record.a) {
                                val entry = IntentExtras.readEntry(centralDirectory)
                                // A local header at or past the central directory cannot belong to
                                // the archive, so the zip is rejected.
                                if (entry.offset >= record.b) {
                                    throw IOException("bad zip: local file header offset >= central directory offset")
                                }
                                // Entries failing the filter are left out of the index but still
                                // count toward the entry total.
                                if (predicate.invoke(entry) as Boolean) {
                                    entries.add(entry)
                                }
                                index++
                            }
                        }
                        ZipArchiveFileSystem(zipPath, fileSystem, IntentExtras.buildIndex(entries))
                    }
                    listM.add(Pair(zipFileSystem, ClassPathScanner.ROOT))
                }
                // Jar roots come before plain directories in the result.
                return listM + list
            }

    fun perform() {
        val target = payload
        when (kind) {
            5 -> {
                val interceptor = target as Interceptor.Chain
                val iterator = AppGlobals.runningCalls.iterator()
                while (iterator.hasNext()) {
                    // Cleared references are pruned on the way. The loop stops at the first match,
                    // so cleared entries after it remain.
                    val call = (iterator.next() as WeakReference<*>).get() as Call?
                    if (call == null) {
                        iterator.remove()
                        continue
                    }
                    if (call == interceptor.call()) {
                        iterator.remove()
                        break
                    }
                }
            }

            else -> {
                (target as CompletionFlag).done = true
            }
