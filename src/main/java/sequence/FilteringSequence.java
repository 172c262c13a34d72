/*
 * A lazy filter over another sequence that keeps only items whose predicate result equals
 * sendWhen. Each iterator call starts a fresh pass over the source.
 */
package sequence;

import java.util.Iterator;
import kotlin.sequences.Sequence;

public final class FilteringSequence implements Sequence {
    public final Sequence sequence;
    /**
     * true keeps matching items; false keeps the non-matching ones.
     */
    public final boolean sendWhen;
    public final kotlin.jvm.functions.Function1 predicate;

    public FilteringSequence(Sequence sequence, boolean sendWhen, kotlin.jvm.functions.Function1 predicate) {
        this.sequence = sequence;
        this.sendWhen = sendWhen;
        this.predicate = predicate;
    }

    /**
     * Creates an iterator over the items whose predicate result equals sendWhen.
     */
    @Override
    public final Iterator iterator() {
        return new FilteringIterator(this);
    }
}
