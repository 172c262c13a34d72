/*
 * Posts reward/get with the new-user double-reward body on the IO dispatcher, waits for the reply,
 * then refreshes user info.
 */
package reward

import app.store.ui.DispatchLambda
import com.tv.reelrocket.ReelRocketAPP
import appcontext.AppContextHolder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async

suspend fun CoroutineScope.prefetchRewardPoint() {
    // The new SupervisorJob replaces this scope's job as parent, so cancelling the caller does not
    // cancel the request; a request failure is rethrown by await and skips the refresh.
    val deferred = this.async(
        context = Dispatchers.IO + SupervisorJob(),
    ) {
        rewardPointRequest("reward/get", null) { DispatchLambda.NEW_USER_REWARD_DOUBLE_BODY(this) }
    }
    val result = deferred.await()
    val app = ReelRocketAPP.getInstance()
    AppContextHolder.refreshUserInfo()
}
