/*
 * Extension aliases that let the player code reach the user-prefs auto-unlock and coin setters by
 * other names, plus a toast call that hands StringFormatHelper a main-looper Handler.
 */
package app.ellatia

import android.os.Handler
import android.os.Looper
import app.prefs.UserPrefs
import util.StringFormatHelper

// The names the player code uses for members that exist under other names.

/** The auto-unlock switch (settings and the unlock sheet). */
fun UserPrefs.isAutoUnlock() = isAutoUnlockShortPlay()

/** The coin balance last read from ellatia/user/point. */
fun UserPrefs.setEllatiaCoins(coins: Int) = setUserCoins(coins)

/** A long toast from any thread. */
object PlayerToast {
    // A new main-looper Handler is built on every call, so callers need no looper of their own.
    fun toast(message: String) = StringFormatHelper.showToast(message, 1, Handler(Looper.getMainLooper()))
}
