/*
 * A shared sequence with no items. take and drop with any count return the same singleton, and
 * every iterator is Kotlin's empty iterator.
 */
package sequence;

import java.util.Iterator;
import kotlin.sequences.Sequence;

public final class EmptySequence implements Sequence, SequenceSlicer {
    public static final EmptySequence INSTANCE = new EmptySequence();

    @Override
    public final Sequence take(int n) {
        return INSTANCE;
    }

    @Override
    public final Sequence drop(int n) {
        return INSTANCE;
    }

    @Override public final Iterator iterator() {
        return kotlin.collections.EmptyIterator.INSTANCE;
    }
}
