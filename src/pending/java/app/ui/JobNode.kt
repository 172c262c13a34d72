/*
 * Base node for a job of type o1_2, reached through the lateinit job field, which must be set
 * before c(), getParent() or toString() runs. Each node reports itself active, returns null from
 * b(), and leaves onCancelled to subclasses. c() reads the job state through P() and repeats
 * compare-and-set loops on atomic field updaters, so concurrent changes cause retries instead of
 * locking.
 */
package app.ui

import app.ui.b1_2
import app.ui.f1_2
import app.ui.o0
import app.ui.o1_2
import app.ui.s1_2
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater

abstract class JobNode : ve.n_2(), o0, b1_2,
    ge.l_2 {
    lateinit var job: o1_2
    override fun isActive(): Boolean = true
    override fun b(): s1_2? = null
    open fun getParent(): f1_2 = job

    // Removes this node from its job: either resets the job's single-node state or unlinks it from the node list
    override fun c() {
        val parentJob = job
        while (true) {
            val state = parentJob.P()
            // When the state carries a node list (b() non-null), this node unlinks itself by
            // swapping its next reference for a ve.u_2 wrapper of the successor. A next that is
            // already a ve.u_2, or is this node, ends removal with no change.
            if (state !is JobNode) {
                if (state is b1_2 && state.b() != null) {
                    while (true) {
                        val next = f()
                        if (next is ve.u_2) {
                            return
                        }
                        if (next === this) {
                            return
                        }
                        val nextNode = next as ve.n_2
                        @Suppress("UNCHECKED_CAST")
                        val removedRefUpdater = ve.n_2.d as AtomicReferenceFieldUpdater<ve.n_2, ve.u_2?>
                        var removed = removedRefUpdater.get(nextNode)
                        if (removed == null) {
                            removed = ve.u_2(nextNode)
                            removedRefUpdater.lazySet(nextNode, removed)
                        }
                        @Suppress("UNCHECKED_CAST")
                        val nextUpdater = ve.n_2.b as AtomicReferenceFieldUpdater<ve.n_2, Any?>
                        while (true) {
                            // After a successful swap, d() runs on the successor. A failed swap
                            // retries while next is unchanged; otherwise the outer loop reads next
                            // again.
                            if (nextUpdater.compareAndSet(this, next, removed)) {
                                nextNode.d()
                                return
                            }
                            if (nextUpdater.get(this) !== next) {
                                break
                            }
                        }
                    }
                }
                return
            }
            // A different node as the single state means this node is not attached there. If the
            // state is this node, it is replaced with rb.b_2.i, and the state is read again
            // whenever the compare-and-set loses to a change.
            if (state !== this) {
                return
            }
            @Suppress("UNCHECKED_CAST")
            val stateUpdater = o1_2.b as AtomicReferenceFieldUpdater<o1_2, Any?>
            while (true) {
                if (stateUpdater.compareAndSet(parentJob, state, rb.b_2.i)) {
                    return
                }
                if (stateUpdater.get(parentJob) !== state) {
                    break
                }
            }
        }
    }

    abstract fun onCancelled(cause: Throwable?)

    override fun toString() =
        "${this::class.java.simpleName}@${SystemUtils.identityHex(this)}[job@${SystemUtils.identityHex(job)}]"
}
