package app.session

import android.text.TextUtils
import com.tv.reelrocket.ReelRocketAPP
import reward2.MultiActionLambda
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import app.prefs.TokenPrefs
import app.prefs.UserPrefs
import x.q_2

suspend fun CoroutineScope.SessionInitializer(viewModel: SessionViewModel) {
    // Reset first so it ends true only after the token check succeeds.
    ReelRocketAPP.isInitialized = false
    // With no stored token, take the same path as a failed check.
    if (TextUtils.isEmpty(TokenPrefs.getToken())) {
        q_2.G(viewModel, qe.m0_2.b, AppLaunchTask(null)).c = p1.r_2.m
        return
    }
    // Exceptions from either request are swallowed; if the check throws, isInitialized stays false
    // and no AppLaunchTask is queued.
    try {
        val checked = c6.b_2(
            async(qe.m0_2.b + q_2.e()) {
                TokenCheckRequest("check/token", null, MultiActionLambda)
            }
        ).h()
        if (checked) {
            ReelRocketAPP.isInitialized = true
            val user = c6.b_2(
                async(qe.m0_2.b + q_2.e()) {
                    UserInfoRequest("user/info", null, null)
                }
            ).h()
            user.newUser.also { newUser ->
                if (UserPrefs.prefs == null) {
                    UserPrefs.prefs = UserPrefs.createPrefs()
                }
                UserPrefs.prefs!!.edit().putBoolean("app_new_user", newUser).apply()
            }
            if (!user.newUser) {
                f6.c_2.k()
            }
        } else {
            q_2.G(viewModel, qe.m0_2.b, AppLaunchTask(null)).c = p1.r_2.m
        }
    } catch (e: Exception) {
        // Request failures are ignored
    }
}
