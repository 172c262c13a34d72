/*
 * Defines a callback base with an optional start hook and required success, failure and completion
 * hooks. Its companion loads a native library, holds sentinel state markers and a state unwrapper.
 * It also has two collection-to-array helpers that copy by iterating, so the array holds exactly
 * the elements seen even if the size changes meanwhile.
 */
package app.concurrent.support

import android.util.Log
import androidx.camera.core.ImageCaptureException
import app.ui.EmptyState
import app.ui.ExceptionalState
import symbols.SentinelValue

abstract class AbstractJobState {
    open val isCancellable: Boolean get() = false

    open fun onStart() {}

    abstract fun onSuccess()

    abstract fun onFailure(exception: ImageCaptureException)

    abstract fun onComplete()

    companion object {
        @Volatile
        @JvmField
        var libraryLoaded: Boolean = false

        @JvmStatic
        @Synchronized
        fun loadNativeLibrary(): Boolean {
            // Once loading has succeeded, later calls return at once. A failed attempt leaves the
            // flag false, so the next call retries.
            if (libraryLoaded) return true

            NativeLoader.prepare()
            try {
                System.loadLibrary("vcbasekit")
                libraryLoaded = true
            } catch (e: UnsatisfiedLinkError) {
                Log.e("vcbasekit", "Can't link vcbasekit:" + e.message)
            } catch (e: Throwable) {
                Log.e("vcbasekit", "Can't load vcbasekit:" + e.message)
            }

            return libraryLoaded
        }

        @JvmField
        val EMPTY_ARRAY = arrayOfNulls<Any>(0)

        @JvmField
        val COMPLETING_ALREADY = SentinelValue("COMPLETING_ALREADY", 1)

        @JvmField
        val COMPLETING_WAITING_CHILDREN = SentinelValue("COMPLETING_WAITING_CHILDREN", 1)

        @JvmField
        val COMPLETING_RETRY = SentinelValue("COMPLETING_RETRY", 1)

        @JvmField
        val TOO_LATE_TO_CANCEL = SentinelValue("TOO_LATE_TO_CANCEL", 1)

        @JvmField
        val SEALED = SentinelValue("SEALED", 1)

        @JvmStatic
        fun unwrap(state: Any?): Any? {
            // An ExceptionalState yields its cause, or the state itself when the cause is null.
            // Any other value is returned as is.
            return if (state is ExceptionalState) state.cause ?: state else state
        }

        @JvmField
        val EMPTY_FALSE = EmptyState(false)

        @JvmField
        val EMPTY_TRUE = EmptyState(true)

        @JvmStatic
        fun Collection<*>.toArray(): Array<Any?> {
            val a: Array<Any?> = EMPTY_ARRAY
            val size = size
            if (size != 0) {
                val it: Iterator<*> = iterator()
                if (it.hasNext()) {
                    var result: Array<Any?> = arrayOfNulls(size)
                    var i = 0
                    while (true) {
                        result[i++] = it.next()
                        if (i >= result.size) {
                            if (!it.hasNext()) {
                                return result
                            }
                            // Grow by half, capped just below Int.MAX_VALUE
                            var newSize = (i * 3 + 1) ushr 1
                            // For example, i = 10 gives 31 ushr 1 = 15. When the result does not
                            // exceed i, the size is capped at 2147483645, and an array already
                            // that full throws.
                            if (newSize <= i) {
                                newSize = 2147483645
                                if (i >= 2147483645) {
                                    throw OutOfMemoryError()
                                }
                            }
                            result = result.copyOf(newSize)
                        } else if (!it.hasNext()) {
                            // The collection yielded fewer elements than its size, so the result
                            // is trimmed to the count copied.
                            return result.copyOf(i)
                        }
                    }
                }
            }
            // An empty collection, or one whose iterator is empty despite a non-zero size, returns
            // the shared EMPTY_ARRAY.
            return a
        }

        @JvmStatic
        fun Collection<*>.toTypedArray(a: Array<Any?>): Array<Any?> {
            val size = size
            if (size == 0) {
                // For an empty collection, the caller's array comes back with its first slot
                // nulled as an end marker.
                if (a.isNotEmpty()) {
                    a[0] = null
                }
            } else {
                val it: Iterator<*> = iterator()
                if (!it.hasNext()) {
                    if (a.isNotEmpty()) {
                        a[0] = null
                    }
                } else {
                    @Suppress("UNCHECKED_CAST")
                    var result = if (a.size >= size) a else java.lang.reflect.Array.newInstance(a.javaClass.componentType, size) as Array<Any?>
                    var i = 0
                    while (true) {
                        result[i++] = it.next()
                        if (i >= result.size) {
                            if (!it.hasNext()) {
                                return result
                            }
                            // Grow by half, capped just below Int.MAX_VALUE
                            var newSize = (i * 3 + 1) ushr 1
                            if (newSize <= i) {
                                newSize = 2147483645
                                if (i >= 2147483645) {
                                    throw OutOfMemoryError()
                                }
                            }
                            result = result.copyOf(newSize)
                        } else if (!it.hasNext()) {
                            // A grown or newly allocated array is trimmed to length. When the
                            // caller's array was filled in place, the slot after the last element
                            // is nulled instead.
                            if (result !== a) {
                                return result.copyOf(i)
                            }
                            a[i] = null
                            break
                        }
                    }
                }
            }
            return a
        }
    }

}
