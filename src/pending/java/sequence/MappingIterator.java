/*
 * Iterates a MappingSequence's source sequence and applies its transformer lazily to each item as
 * next is called.
 */
package sequence;

import java.util.Iterator;

public final class MappingIterator implements Iterator, he.a_2 {
    public final MappingSequence owner;
    public final Iterator iterator;

    @Override
    public final boolean hasNext() {
        return this.iterator.hasNext();
    }

    @Override
    public final Object next() {
        return this.owner.transformer.invoke(this.iterator.next());
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    public MappingIterator(MappingSequence receiver) {
        owner = receiver;
        // The source is cast to a sequence, so this iterator only fits the mode that stores one.
        this.iterator = ((Sequence) owner.source).iterator();
    }
}
