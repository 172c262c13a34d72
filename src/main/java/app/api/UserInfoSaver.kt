/*
 * Fetches user info on the IO dispatcher, saves the avatar, nickname and invitation code to user
 * preferences, then publishes the bean to the view model.
 */
package app.api

import app.prefs.UserPrefs
import app.home.HomeViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async

suspend fun CoroutineScope.UserInfoSaver(viewModel: HomeViewModel) {
    // The async runs under its own SupervisorJob instead of this scope's job, so a failure reaches
    // the caller only through await.
    val bean = this.async(Dispatchers.IO + SupervisorJob(), block = { UserInfoFetcher2("user/info", null, null) }).await()
    val prefs = UserPrefs.prefs
    val avatar = bean.avatar
    if (UserPrefs.prefs == null) {
        UserPrefs.prefs = UserPrefs.getPrefs()
    }
    UserPrefs.prefs!!.edit().putString("sp_avatar", avatar).apply()
    val nickname = bean.nickname
    if (UserPrefs.prefs == null) {
        UserPrefs.prefs = UserPrefs.getPrefs()
    }
    UserPrefs.prefs!!.edit().putString("sp_nick_name", nickname).apply()
    val invitationCode = bean.invitationCode
    if (UserPrefs.prefs == null) {
        UserPrefs.prefs = UserPrefs.getPrefs()
    }
    UserPrefs.prefs!!.edit().putString("sp_invitation_code", invitationCode).apply()
    viewModel.userInfo.value = bean
}
