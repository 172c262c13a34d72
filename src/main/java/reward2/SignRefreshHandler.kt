/*
 * Reacts to bus events for the sign-in area by variant: 0 reloads the sign-in list, and any other
 * value hides the check-in entry and reloads points and tasks. Both loads run in the view model's
 * scope, not the fragment's, and the event value is never read.
 */
package reward2

import android.view.View
import app.binding.RewardsBinding
import kotlinx.coroutines.CoroutineScope
import com.drake.net.utils.scopeNetLife
import reward2.PointAndTaskLoader as AutoSignExtraLoader

// variant 0：刷新签到列表；variant 1：收到自动签到额外奖励事件后隐藏签到入口并重新加载
class SignRefreshHandler(
    private val fragment: RewardsFragment,
    private val variant: Int
) : suspend (CoroutineScope, Any?) -> Unit {
    /** Callers pass a continuation slot in the middle; it is not used. */
    constructor(fragment: RewardsFragment, unused: Any?, variant: Int) : this(fragment, variant)

    override suspend fun invoke(scope: CoroutineScope, event: Any?) {
        when (variant) {
            0 -> {
                val viewModel = fragment.viewModel
                viewModel.scopeNetLife(block = SignListLoader(viewModel))
            }

            else -> {
                // Throws NullPointerException when the fragment has no binding.
                val binding = fragment.binding!! as RewardsBinding
                binding.flCheckIn.visibility = View.GONE
                val viewModel = fragment.viewModel
                viewModel.scopeNetLife(block = AutoSignExtraLoader(viewModel))
            }
        }
    }
}
