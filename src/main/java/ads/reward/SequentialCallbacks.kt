/*
 * Runs two optional lambdas in order, first and then second, skipping any that is null; kind picks
 * a branch, but each branch does the same thing.
 */
package ads.reward

class SequentialCallbacks(private val first: (() -> Unit)?, private val second: (() -> Unit)?, private val kind: Int): () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> {
                first?.invoke()
                second?.invoke()
                return
            }
            else -> {
                first?.invoke()
                second?.invoke()
                return
            }
        }
    }
}
