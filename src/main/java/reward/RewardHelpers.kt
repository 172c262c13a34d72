/*
 * Gives the reward dialogs and app objects the member names their code calls, each mapped onto an
 * existing field, getter or setter, so reading or writing one reads or writes that underlying
 * value. The coin-reload helpers all start the same server sync.
 */
package reward

import app.api.PointSyncer
import android.widget.TextView
import appcontext.AppContextHolder
import com.tv.reelrocket.R
import com.drake.net.utils.scope

// Members the reward dialogs' code calls under names the classes do not have. A member of the same
// name, once its owner adds one, takes precedence over these.

/** The sign-in dialog's get button. */
internal val SignInDialog.tvGet: TextView get() = findViewById(R.id.tvGet)

/** The context the sign-in dialog was opened with (the page's activity). */
internal val SignInDialog.activityContext get() = context

/** The extra reward's coins, kept where RewardPopupAction reads them ([SignInDialog.text]). */
internal var SignInDialog.rewardPoints: String
    get() = text
    set(value) { text = value }

/** After a reward was paid: reload the coins, which posts UpdateCoinsEvent. */
internal fun AppContextHolder.refresh() {
    // Starts the sync in a new coroutine and returns at once; callers do not wait for the coins.
    scope { PointSyncer().sync(this) }
}

/** The reward scene the coins dialog was opened for (its parentTag). */
internal val RewardCoinsDialog.source get() = parentTag

/** The extra reward's coins shown after the ad (kept in the dialog's who). */
internal var RewardCoinsDialog.label: String
    get() = who
    set(value) { who = value }

/**
 * The coins as a property: reads call getUserCoins, writes call setUserCoins.
 */
internal var app.prefs.UserPrefs.userCoins: Int
    get() = getUserCoins()
    set(value) = setUserCoins(value)

/** After reward/get paid the new-user reward: the same coin reload as [refresh]. */
internal fun AppContextHolder.onScenesFetched() = refresh()

/** After a reward that changes the user's coins: the same coin reload as [refresh]. */
internal fun AppContextHolder.refreshUserInfo() = refresh()

/**
 * Returns the companion's stored application instance.
 */
internal fun com.tv.reelrocket.ReelRocketAPP.Companion.getInstance() = instance

/**
 * Reads call getToken, writes call setToken.
 */
internal var app.prefs.TokenPrefs.token: String
    get() = getToken()
    set(value) = setToken(value)

/**
 * Reads the "app_user_id" key directly from prefs, with null giving an empty string; writes go
 * through setUserId.
 */
internal var app.prefs.UserPrefs.userId: String
    get() = prefs.getString("app_user_id", "") ?: ""
    set(value) = setUserId(value)
