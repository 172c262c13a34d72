package app.me.login

import abtest.AppUtils
import analytics.AnalyticsEvent
import analytics.AnalyticsParam
import android.os.Handler
import android.os.Looper
import com.drake.net.Post
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.tv.reelrocket.data.model.LoginSuccessEvent
import com.tv.reelrocket.data.model.TokenBean
import com.tv.reelrocket.ui.me.LoginActivity
import kotlinx.coroutines.CoroutineScope
import app.prefs.TokenPrefs
import app.prefs.UserPrefs
import com.drake.channel.sendEvent

/**
 * Signs in at the server with a Google account: stores the login flag and the access token,
 * announces the login, reports the result and closes the screen a second later.
 * On any failure the loading state is cleared again.
 */
suspend fun CoroutineScope.tripartiteLoginCoroutine(activity: LoginActivity, account: GoogleSignInAccount) {
    try {
        activity.setLoadingVisible(true)
        val bean: TokenBean = Post<TokenBean>("tripartite/login") {
            param("serverAuthCode", account.serverAuthCode)
        }.await()
        // The prefs are created lazily here, so the non-null assertion on the next line cannot
        // fail.
        if (UserPrefs.prefs == null) {
            UserPrefs.prefs = UserPrefs.createPrefs()
        }
        UserPrefs.prefs!!.edit().putBoolean("sp_is_login", true).apply()
        TokenPrefs.setToken(bean.accessToken)
        sendEvent(LoginSuccessEvent(false))
        AppUtils.trackAnalyticsEvent(AnalyticsEvent.GOOGLE_LOGIN, AnalyticsParam.RESULT to "success")
        // Posted to the main looper, so finish runs on the main thread whatever dispatcher this
        // coroutine uses. The loading state is left on because the screen closes.
        Handler(Looper.getMainLooper()).postDelayed({
            activity.finish()
        }, 1000L)
    } catch (e: Exception) {
        // Only failures reach this, including a failed request or token store.
        activity.setLoadingVisible(false)
        e.printStackTrace()
    }
}
