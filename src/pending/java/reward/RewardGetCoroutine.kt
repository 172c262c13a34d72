package reward

import com.tv.reelrocket.ReelRocketAPP
import com.tv.reelrocket.data.model.ScenesBean
import app.global.AppGlobals
import kotlinx.coroutines.CoroutineScope
import requests.RequestBlocks

suspend fun CoroutineScope.rewardGetCoroutine(): Unit {
    val bean = c6.b_2(
        da.n_2.e(this, qe.m0_2.b.plus(x.q_2.e()), ScenesRequest("reward/get", null, RequestBlocks.REWARD_GET, null), 2)
    ).h() as ScenesBean
    val app = ReelRocketAPP.instance
    // The refresh runs only after reward/get returns a ScenesBean; otherwise the cast throws
    // first.
    AppGlobals.refresh()
}
