/*
 * Exposes an enum's entries array as a read-only list whose lookups go by each constant's ordinal
 * rather than scanning, so contains and indexOf take constant time.
 */
package app.enums

import java.io.Serializable
import kotlin.collections.AbstractList

class EnumEntriesList<E : Enum<E>>(private val entries: Array<E>) : AbstractList<E>(), EnumEntries<E>, Serializable {
    override val size: Int get() = entries.size

    override fun contains(element: E): Boolean {
        // An entry is contained only if it sits at its own ordinal
        return element.ordinal in entries.indices && entries[element.ordinal] == element
    }

    override fun get(index: Int): E {
        if (index < 0 || index >= entries.size) {
            throw IndexOutOfBoundsException("index: $index, size: ${entries.size}")
        }
        return entries[index]
    }

    override fun indexOf(element: E): Int {
        val ordinal = element.ordinal
        // Gives -1 when the ordinal is out of range or that slot holds another constant.
        return if (ordinal in entries.indices && entries[ordinal] == element) ordinal else -1
    }

    /**
     * Each constant appears at most once, so first and last index match.
     */
    override fun lastIndexOf(element: E): Int = indexOf(element)
}
