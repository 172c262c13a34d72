/*
 * Requests reward scene info and shows the coin popup with the returned points, but only for a new
 * user who has reward times left and has not yet received the new-user reward. DispatchLambda
 * fills the request body, and the received flag is read from AdIdPrefs.
 */
package app.api

import app.store.ui.DispatchLambda
import app.prefs.AdIdPrefs
import app.prefs.UserPrefs
import com.drake.net.Post
import com.tv.reelrocket.MainActivity as BaseRewardActivity
import com.tv.reelrocket.data.model.ScenesBean
import kotlinx.coroutines.CoroutineScope

/**
 * 获取新用户奖励
 */
suspend fun CoroutineScope.loadRewardInfo(
    activity: BaseRewardActivity,
) {
    val response = Post<ScenesBean>("reward/info", block = { DispatchLambda.NEW_USER_REWARD_BODY(this) }).await()

    // Both a positive rewardTimes and the new-user check must hold; otherwise nothing is shown.
    if (response.rewardTimes > 0 && UserPrefs.isNewUser()) {
        if (AdIdPrefs.sharedPreferences == null) {
            AdIdPrefs.sharedPreferences = AdIdPrefs.create()
        }
        // A missing flag reads as false, so the popup keeps appearing until the flag is set.
        val isGetReward = AdIdPrefs.sharedPreferences!!.getBoolean("sp_new_user_reward_receive", false)
        if (!isGetReward) {
            activity.popReceiveCoin.showCoins(response.point.toString())
        }
    }
}
