/*
 * Fetches reward/get on the IO dispatcher, configured by signDoubleScenePost, and awaits the
 * result as a ScenesBean before refreshing AppGlobals. The separate SupervisorJob keeps a failure
 * from cancelling the caller's scope, but await still rethrows it.
 */
package reward

import com.tv.reelrocket.ReelRocketAPP
import com.tv.reelrocket.data.model.ScenesBean
import appcontext.AppContextHolder as AppGlobals
import kotlinx.coroutines.CoroutineScope
import reward2.MultiActionLambda
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async

suspend fun CoroutineScope.rewardGetCoroutine(): Unit {
    val bean = this.async(Dispatchers.IO + SupervisorJob(), block = { requestScenes("reward/get", null) { MultiActionLambda.signDoubleScenePost(this) } }).await() as ScenesBean
    val app = ReelRocketAPP.instance
    AppGlobals.refresh()
}
