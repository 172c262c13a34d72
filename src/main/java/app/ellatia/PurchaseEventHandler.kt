/*
 * Handles purchase and play-control events for the detail activity. onPurchaseEvent accepts only
 * the next locked episode and either auto-unlocks it with coins or opens an UnlockVideoDialog.
 * That dialog is kept in pageAdapter. onPurchaseSuccess later records the unlocked index, reloads
 * the play info, picks a toast and dismisses that dialog if it is still active.
 */
package app.ellatia

import android.os.Handler
import android.os.Looper
import com.tv.reelrocket.R
import com.tv.reelrocket.data.model.PurchaseVideoEvent
import com.tv.reelrocket.data.model.PurchaseVideoSuccess
import com.tv.reelrocket.data.model.VideoPlayControlEvent
import com.tv.reelrocket.ui.video.VideoJOWODetailActivity
import app.unlock.UnlockVideoDialog
import app.prefs.AdPrefs
import app.prefs.UnlockConfig
import app.prefs.UserPrefs
import app.ellatia.PlayerToast as ApiRequestAsync
import com.drake.net.utils.scopeNetLife
import util.StringFormatHelper

class PurchaseEventHandler(private val activity: VideoJOWODetailActivity) {

    suspend fun onPurchaseSuccess(success: PurchaseVideoSuccess) {
        activity.apply {
            // freeEpisodes becomes the unlocked index, so the next purchasable episode is index +
            // 1.
            shortPlayInfo?.freeEpisodes = success.index
            viewModel.scopeNetLife(block = EllatiaInfoLoader(viewModel, shortPlayId3, sdkType, null))
            if (success.type == 1) {
                viewModel.unlockState.value = 0
            }
            if (UserPrefs.isAutoUnlockShortPlay() && AdPrefs.prefs.getBoolean("sp_auto_unlock_ep", true)) {
                // The check is for enough coins for two more episodes. With a price of 30, 50
                // coins is below 60 and shows the next-auto-unlock message, while 70 coins shows
                // the plain success toast.
                if (UserPrefs.getUserCoins() < UnlockConfig.getEpisodePrice() * 2) {
                    ApiRequestAsync.toast(getString(R.string.unlock_successfully_next_auto_unlock))
                } else {
                    ApiRequestAsync.toast(getString(R.string.unlocked_successfully))
                }
            } else {
                ApiRequestAsync.toast(getString(R.string.unlocked_successfully))
            }
            currentIndex = success.index

            // The dialog is dismissed only while it is active, and isUnlocking is reset first so
            // the dialog's state matches.
            pageAdapter?.let {
                if (it.isActive()) {
                    it.isUnlocking = false
                    it.dismissAllowingStateLoss()
                }
            }
        }
    }

    suspend fun onPlayControl(event: VideoPlayControlEvent) {
        // An event with play false is ignored.
        if (event.play) {
            activity.apply {
                resumeVideo()
            }
        }
    }

    suspend fun onPurchaseEvent(event: PurchaseVideoEvent) {
        activity.apply {
            // Nothing happens when shortPlayInfo is null.
            shortPlayInfo?.let {
                // With freeEpisodes at 5, index 6 proceeds, while index 8 only shows the
                // unlock_previous toast.
                if (event.index == it.freeEpisodes + 1) {
                    currentIndex = event.index
                    // Auto-unlock needs coins for just one episode, so 30 coins at a price of 30
                    // is enough.
                    if (UserPrefs.isAutoUnlockShortPlay() && UserPrefs.getUserCoins() >= UnlockConfig.getEpisodePrice()) {
                        viewModel.unlockEpisode(this, 1, currentIndex, it.id, 0)
                    } else {
                        val dialog = UnlockVideoDialog()
                        // The dialog is stored in pageAdapter so onPurchaseSuccess can dismiss it.
                        pageAdapter = dialog
                        dialog.isUnlocking = true
                        dialog.shortPlayInfo = it
                        dialog.episodeIndex = event.index
                        pageAdapter?.showDialog(supportFragmentManager)
                    }
                } else {
                    StringFormatHelper.showToast(getString(R.string.unlock_previous), 1, Handler(Looper.getMainLooper()))
                }
            }

        }
    }
}
