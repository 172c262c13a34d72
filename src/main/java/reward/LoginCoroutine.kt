/*
 * Runs the guest login started from LogoutDialog. It shows a centred loading popup and awaits the
 * token, then broadcasts FinishMainActivityEvent and stores the session in preferences. One second
 * later it runs a dispatch task on the main thread.
 */
package reward

import android.os.Handler
import android.os.Looper
import android.view.Gravity
import com.tv.reelrocket.data.model.FinishMainActivityEvent
import kotlinx.coroutines.CoroutineScope
import app.prefs.TokenPrefs
import app.prefs.UserPrefs
import reward2.MultiActionLambda
import util.StringFormatHelper
import com.drake.channel.sendEvent
import app.dispatch.TaskRunnable as DispatchTask

suspend fun CoroutineScope.login(dialog: LogoutDialog) {
    // The popup is created once and reused on later clicks, and DialogClickListener dismisses it
    // after this function ends.
    if (dialog.loadingPopup==null) {
        dialog.loadingPopup= LoadingPopup(dialog.context)
    }
    dialog.loadingPopup!!.showAtLocation(dialog.window?.decorView,Gravity.CENTER, 0, 0)

    val tokenBean=loginRequest("login/v1", requestBuilder = { MultiActionLambda.commonParamsPost(this) }).await()

    sendEvent(FinishMainActivityEvent())

    // Preferences are created on first use, so the writes below have a target.
    if (UserPrefs.prefs == null) {
        UserPrefs.prefs = UserPrefs.createPrefs()
    }
    StringFormatHelper.putBoolean(UserPrefs.prefs, "sp_is_login", false)
    TokenPrefs.token=tokenBean.accessToken
    UserPrefs.userId=tokenBean.userId.toString()

    Handler(Looper.getMainLooper()).postDelayed({
        DispatchTask(dialog, 29).run()
    }, 1000)
}
