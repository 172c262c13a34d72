/*
 * Lazily yields the items of a FilteringSequence's source whose predicate result equals sendWhen.
 * It looks ahead one item so that hasNext can answer without consuming anything twice.
 */
package sequence;

import java.util.Iterator;
import kotlin.sequences.Sequence;
import java.util.NoSuchElementException;

public final class FilteringIterator implements Iterator<Object>, kotlin.jvm.internal.markers.KMappedMarker {

    public final FilteringSequence source;
    public final Iterator<Object> iterator;
    /**
     * -1 means not yet looked ahead, 0 means the source is exhausted, and 1 means nextItem holds a
     * match.
     */
    public int state;
    public Object nextItem;

    public FilteringIterator(FilteringSequence source) {
        this.source = source;
        this.iterator = source.sequence.iterator();
        this.state = -1;
    }

    public final void computeNext() {
        while (iterator.hasNext()) {
            Object item = iterator.next();
            // The predicate's result must be a Boolean, or the cast fails.
            if (((Boolean) source.predicate.invoke(item)).booleanValue() == source.sendWhen) {
                this.nextItem = item;
                this.state = 1;
                return;
            }
        }
        this.state = 0;
    }

    @Override
    public final boolean hasNext() {
        if (this.state == -1) {
            computeNext();
        }
        return this.state == 1;
    }

    @Override
    public final Object next() {
        if (this.state == -1) {
            computeNext();
        }
        if (this.state == 0) {
            throw new NoSuchElementException();
        }
        Object object = this.nextItem;
        // Clearing the slot and returning to -1 makes the next call look ahead again, so each
        // matching item is returned once.
        this.nextItem = null;
        this.state = -1;
        return object;
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
