/*
 * Claims the reward for the dialog's source scene, then stores the coin balance returned by the
 * points request in UserPrefs.
 */
package reward

import kotlinx.coroutines.CoroutineScope
import app.prefs.UserPrefs

suspend fun CoroutineScope.claimPoints(owner: RewardCoinsDialog) {
    fetchScenes("reward/get", requestBuilder = ScenesParamsBlock(owner,0)).await()
    PointsRequest("ellatia/user/point", null, null)(this).let {
        UserPrefs.userCoins = it.point
    }
}
