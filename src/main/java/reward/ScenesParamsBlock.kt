/*
 * Request block that sets a JSON body mapping scenes to the dialog's source. Both modes send the
 * same body: mode 0 comes from claimPoints and mode 1 from updateRewardInfo.
 */
package reward

import kotlin.jvm.internal.Lambda
import com.drake.net.request.BodyRequest

class ScenesParamsBlock(
    private val owner: RewardCoinsDialog,
    private val mode: Int,
) : Lambda<Unit>(1),
    (BodyRequest) -> Unit {
    override fun invoke(p1: BodyRequest) {
        when (mode) {
            0 -> {
                p1.json("scenes" to owner.source)
            }
            else -> {
                p1.json("scenes" to owner.source)
            }
        }
    }
}
