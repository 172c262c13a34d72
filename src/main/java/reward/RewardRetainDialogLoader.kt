/*
 * Posts reward/get with the exit-app reward body on the IO dispatcher, shows the awarded points in
 * a NewUserRewardCoinsDialog built on the retain pop's context, then refreshes user info.
 */
package reward

import app.store.ui.DispatchLambda
import com.tv.reelrocket.ReelRocketAPP
import com.tv.reelrocket.ui.pop.RewardRetainPop
import appcontext.AppContextHolder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async

suspend fun CoroutineScope.loadRewardRetainDialog(
    dialog: RewardRetainPop,
) {
    val deferred = this.async(
        context = Dispatchers.IO + SupervisorJob(),
    ) {
        rewardPointRequestAlt("reward/get", null) { DispatchLambda.EXIT_APP_REWARD_BODY(this) }
    }
    val result = deferred.await()

    val v = dialog.context
    // When point is null, str is null, and the template on the next line turns it into the text
    // null.
    val str = result.point?.toString()
    val obj = NewUserRewardCoinsDialog(v, "$str", false)
    obj.show()
    val app = ReelRocketAPP.getInstance()
    AppContextHolder.refreshUserInfo()
}
