/*
 * Adapts a source into a Sequence according to kind: 0 is a ViewGroup's children, 1 an Iterable, 2
 * a reader's lines, 3 a sequence-builder block, and any other value an existing Iterator.
 */
package app.view.walk

import android.view.ViewGroup
import java.io.BufferedReader

class IteratorSource(
    val source: Any,
    val kind: Int
) : Sequence<Any?> {
    constructor(reader: BufferedReader) : this(reader, 2)

    override fun iterator(): Iterator<Any?> = when (kind) {
        0 -> ArrayIterator(source as ViewGroup, 0)
        1 -> {
            (source as Iterable<Any?>).iterator()
        }
        2 -> (source as BufferedReader).lineSequence().iterator()
        3 -> {
            val block = source as suspend SequenceScope<Any?>.() -> Unit
            kotlin.sequences.iterator(block)
        }
        else -> source as Iterator<Any?>
    }
}
