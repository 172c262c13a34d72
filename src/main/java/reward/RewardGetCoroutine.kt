package reward

import com.tv.reelrocket.ReelRocketAPP
import com.tv.reelrocket.data.model.ScenesBean
import app.global.AppGlobals
import kotlinx.coroutines.CoroutineScope
import requests.RequestBlocks
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async

suspend fun CoroutineScope.rewardGetCoroutine(): Unit {
    val bean = this.async(Dispatchers.IO + SupervisorJob(), block = ScenesRequest("reward/get", null, RequestBlocks.REWARD_GET, null)).await() as ScenesBean
    val app = ReelRocketAPP.instance
    // The refresh runs only after reward/get returns a ScenesBean; otherwise the cast throws
    // first.
    AppGlobals.refresh()
}
