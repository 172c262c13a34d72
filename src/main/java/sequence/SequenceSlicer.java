/*
 * A sequence type that also offers take and drop operations, each given a count.
 */
package sequence;

import kotlin.sequences.Sequence;

public interface SequenceSlicer extends Sequence {
    Sequence take(int n);

    Sequence drop(int n);
}
