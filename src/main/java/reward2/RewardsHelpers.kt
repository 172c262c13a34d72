/*
 * Maps names the rewards code calls onto existing app helpers: a lifecycle-bound collector, coin
 * reloads that all start the same server sync, app-wide accessors, a coin setter and string joins.
 */
package reward2

import android.content.Context
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import ads.reward.AdShower
import app.api.PointSyncer
import app.binding.ItemSignBinding
import app.prefs.UserPrefs
import appcontext.AppContextHolder
import com.drake.net.utils.scope
import com.tv.reelrocket.ReelRocketAPP
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import util.StringFormatHelper

// Members the rewards code calls under names the app's helpers do not have. A member of the same
// name, once its owner adds one, takes precedence over these.

/** Runs [block] each time the fragment's view reaches STARTED, cancelled when it stops. */
internal fun repeatOnLifecycleScope(fragment: Fragment, block: suspend (CoroutineScope) -> Unit) {
    // viewLifecycleOwner must exist, so call this between onCreateView and onDestroyView; the
    // outer coroutine ends when the view is destroyed.
    fragment.viewLifecycleOwner.lifecycleScope.launch {
        fragment.viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) { block(this) }
    }
}

/** The coins changed on the server (check-in, task reward): reload them, which posts UpdateCoinsEvent. */
internal fun AppContextHolder.notifyChanged() {
    // Fire and forget: the sync runs in a new coroutine and callers do not wait for it.
    scope { PointSyncer().sync(this) }
}

/** After a task reward: the same coin reload as [notifyChanged]. */
internal fun AppContextHolder.refreshSharePromotionPrompt() = notifyChanged()

/** After a login: the ad placements are rebuilt for the user's ad id config. */
internal fun ReelRocketAPP.Companion.refreshAdId() = AdShower.initAdPlacements()

/**
 * The same context AppContextHolder gives, reached through the app's companion.
 */
internal fun ReelRocketAPP.Companion.getContext(): Context = AppContextHolder.getContext()

internal fun ReelRocketAPP.Companion.getInstance(): ReelRocketAPP = instance

/**
 * Stores the coin count through setUserCoins.
 */
internal fun UserPrefs.savePoint(point: Int) = setUserCoins(point)

/**
 * The helper itself is not used; this is plain joining, so concat("10", " coins") gives "10
 * coins", and appendText below does the same.
 */
internal fun StringFormatHelper.concat(first: String, second: String) = first + second

internal fun StringFormatHelper.appendText(text: String, suffix: String) = text + suffix

/**
 * Exposes the fragment's viewModel under a getter name.
 */
internal fun RewardsFragment.getViewModel() = viewModel

/** The day label of a sign cell (the binding names it tvDays). */
internal val ItemSignBinding.tvDay get() = tvDays

/** After a check-in from a tapped sign cell: the same coin reload as [notifyChanged]. */
internal fun AppContextHolder.onCheckedIn() = notifyChanged()
