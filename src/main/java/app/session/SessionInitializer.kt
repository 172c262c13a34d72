/*
 * Starts a session by clearing ReelRocketAPP.isInitialized. With no stored token, it runs
 * AppLaunchTask in the view model's network scope and posts networkError if that fails. With a
 * token, it awaits a token check, and only a passing check sets the flag, loads user info, saves
 * whether the user is new and, for returning users, refreshes the retained ad config. A failing
 * check falls back to AppLaunchTask.
 */
package app.session

import android.text.TextUtils
import com.tv.reelrocket.ReelRocketAPP
import reward2.MultiActionLambda
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import app.prefs.TokenPrefs
import app.prefs.UserPrefs
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import com.drake.net.utils.scopeNetLife
import abtest.ConfigHelper

suspend fun CoroutineScope.SessionInitializer(viewModel: SessionViewModel) {
    ReelRocketAPP.isInitialized = false
    if (TextUtils.isEmpty(TokenPrefs.getToken())) {
        viewModel.scopeNetLife(Dispatchers.IO, AppLaunchTask(null)).catch { viewModel.networkError.postValue(true) }
        return
    }
    try {
        // Each request runs on IO under its own SupervisorJob and is awaited at once, so the calls
        // stay in order, and await rethrows any failure into the surrounding catch.
        val checked = async(Dispatchers.IO + SupervisorJob()) {
                TokenCheckRequest("check/token", null, { MultiActionLambda.tokenPost(this) })
            }.await()
        if (checked) {
            ReelRocketAPP.isInitialized = true
            val user = async(Dispatchers.IO + SupervisorJob()) {
                    UserInfoRequest("user/info", null, null)
                }.await()
            user.newUser.also { newUser ->
                if (UserPrefs.prefs == null) {
                    UserPrefs.prefs = UserPrefs.createPrefs()
                }
                UserPrefs.prefs!!.edit().putBoolean("app_new_user", newUser).apply()
            }
            if (!user.newUser) {
                ConfigHelper.updateRetainedAdConfig()
            }
        } else {
            viewModel.scopeNetLife(Dispatchers.IO, AppLaunchTask(null)).catch { viewModel.networkError.postValue(true) }
        }
    } catch (e: Exception) {
        // Request failures are ignored
    }
}
