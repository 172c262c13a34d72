/*
 * Walks a ViewGroup's children, an AbstractList, a primitive array or an object array by index,
 * choosing the cast from kind on every call; position counts the elements already returned.
 */
package app.view.walk

import android.view.ViewGroup

/**
 * Kind codes are 0 ViewGroup, 1 ByteArray, 2 IntArray, 3 LongArray, 4 ShortArray, 5 AbstractList,
 * and any other value Array; 0 and 5 can only be reached through this primary constructor, and
 * data must match kind or the casts throw ClassCastException.
 */
class ArrayIterator(val data: Any, val kind: Int) : MutableIterator<Any?> {
    constructor(array: ByteArray) : this(array, 1)
    constructor(array: IntArray) : this(array, 2)
    constructor(array: LongArray) : this(array, 3)
    constructor(array: ShortArray) : this(array, 4)
    constructor(array: Array<*>) : this(array, 6)

    var position = 0
    override fun hasNext(): Boolean = when (kind) {
        0 -> {
            position < (data as ViewGroup).childCount
        }
        5 -> {
            position < (data as AbstractList<*>).size
        }
        1 -> {
            position < (data as ByteArray).size
        }
        4 -> {
            position < (data as ShortArray).size
        }
        2 -> {
            position < (data as IntArray).size
        }
        3 -> {
            position < (data as LongArray).size
        }
        else -> {
            position < (data as Array<*>).size
        }
    }

    override fun next(): Any? {
        when (kind) {
            0 -> {
                return (data as ViewGroup).getChildAt(position++) ?: throw IndexOutOfBoundsException()
            }
            5 -> {
                // This goes through hasNext, so an exhausted list throws without moving position.
                if (hasNext()) return (data as AbstractList<*>).get(position++)
                throw NoSuchElementException()
            }
            1 -> {
                val size = (data as ByteArray).size
                // Primitive elements come back as unsigned values, so a byte of -1 is returned as
                // 255u.
                if (position < size) return (data as ByteArray).get(position++).toUByte()
                throw NoSuchElementException(position.toString())
            }
            2 -> {
                val size = (data as IntArray).size
                if (position < size) return (data as IntArray).get(position++).toUInt()
                throw NoSuchElementException(position.toString())
            }
            3 -> {
                val size = (data as LongArray).size
                if (position < size) return (data as LongArray).get(position++).toULong()
                throw NoSuchElementException(position.toString())
            }
            4 -> {
                val size = (data as ShortArray).size
                if (position < size) return (data as ShortArray).get(position++).toUShort()
                throw NoSuchElementException(position.toString())
            }
            else -> {
                try {
                    return (data as Array<*>)[position++]
                } catch (e: ArrayIndexOutOfBoundsException) {
                    // Undoes the increment, so a failed call leaves position at the array size.
                    position -= 1
                    throw NoSuchElementException(e.message)
                }
            }
        }
    }

    override fun remove() {
        when (kind){
            // Removes the child returned by the last next and steps position back, so the
            // following next returns the sibling that shifted into that index.
            0->{
                (data as ViewGroup).removeViewAt(--position)
            }
            else->{
                throw UnsupportedOperationException("Operation is not supported for read-only collection")
            }
        }
    }
}
