/*
 * A lazy sequence over a stored source and transformer. The constructor used sets the mode, and
 * iterator returns a GeneratingIterator for mode 0 and a MappingIterator for any other mode.
 */
package sequence;

import java.util.Iterator;

public final class MappingSequence implements Sequence {
    // 0: source is a ge.a_2 function, iterated by GeneratingIterator; 1: source is a sequence mapped by transformer
    public final int mode;
    /**
     * Typed as Object because it holds either kind of source.
     */
    public final Object source;
    public final ge.l_2 transformer;

    public MappingSequence(Sequence sequence, ge.l_2 function1) {
        this.mode = 1;
        this.source = sequence;
        this.transformer = function1;
    }

    public MappingSequence(ge.a_2 callback0, ge.l_2 function1) {
        this.mode = 0;
        this.source = callback0;
        this.transformer = function1;
    }

    @Override
    public final Iterator iterator() {
        switch (mode) {
            case 0:
                return new GeneratingIterator(this);
            default:
                return new MappingIterator(this);
        }
    }
}
