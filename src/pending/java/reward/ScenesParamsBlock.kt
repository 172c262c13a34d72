package reward

import kotlin.jvm.internal.Lambda

/**
 * Both modes send the same "scenes" parameter, taken from the owner's source.
 */
class ScenesParamsBlock(
    private val owner: RewardCoinsDialog,
    private val mode: Int,
) : Lambda<Unit>(1),
    (d6.b_2) -> Unit {
    override fun invoke(p1: d6.b_2) {
        when (mode) {
            0 -> {
                p1.g("scenes" to owner.source)
            }
            else -> {
                p1.g("scenes" to owner.source)
            }
        }
    }
}
