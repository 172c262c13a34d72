/*
 * Handles two kinds of bus event for the rewards screen, chosen by variant: with 0 the event must
 * be a LoginSuccessEvent, and with any other value an UpdateCoinsEvent. A flagged login starts the
 * finish-task flow in the fragment's scope. Other logins refresh the ad id and reload tasks. A
 * coins event writes the new count into the view.
 */
package reward2

import app.binding.RewardsBinding
import com.tv.reelrocket.ReelRocketAPP
import com.tv.reelrocket.data.model.LoginSuccessEvent
import com.tv.reelrocket.data.model.UpdateCoinsEvent
import kotlinx.coroutines.CoroutineScope
import com.drake.net.utils.scopeNetLife

// variant 0：登录成功事件；variant 1：金币更新事件
class LoginCoinsEventHandler(
    private val fragment: RewardsFragment,
    private val variant: Int
) : suspend (CoroutineScope, Any?) -> Unit {
    /** Callers pass a continuation slot in the middle; it is not used. */
    constructor(fragment: RewardsFragment, unused: Any?, variant: Int) : this(fragment, variant)

    override suspend fun invoke(scope: CoroutineScope, event: Any?) {
        when (variant) {
            0 -> {
                // An event of the wrong type for the variant throws ClassCastException.
                val loginEvent = event as LoginSuccessEvent
                if (loginEvent.isFacebook) {
                    // Failures of the finish flow go to handleError instead of propagating out of
                    // this handler.
                    fragment.scopeNetLife(block = FinishTaskHandler(fragment)).catch { handleError(it) }
                } else {
                    ReelRocketAPP.refreshAdId()
                    fragment.viewModel.observeTasks()
                }
            }
            else -> {
                val coinsEvent = event as UpdateCoinsEvent
                // Throws NullPointerException when the fragment has no binding.
                val binding = fragment.binding!! as RewardsBinding
                binding.tvCoins.setText(coinsEvent.coins.toString())
            }
        }
    }
}
