/*
 * Handles one event from the video detail screen, chosen by the eventType fixed at construction. 0
 * means play control and any other value means a purchase request. It is a suspend function value
 * that takes a scope and the event. The scope is not used, and an event of the wrong class makes
 * the cast throw ClassCastException.
 */
package app.ellatia

import android.os.Handler
import android.os.Looper
import com.tv.reelrocket.R
import com.tv.reelrocket.data.model.PurchaseVideoEvent
import com.tv.reelrocket.data.model.VideoPlayControlEvent
import com.tv.reelrocket.ui.video.VideoDetailActivity
import kotlinx.coroutines.CoroutineScope
import app.prefs.UnlockConfig
import app.prefs.UserPrefs
import app.unlock.UnlockVideoDialog
import util.StringFormatHelper

class VideoEventHandler(
    private val activity: VideoDetailActivity,
    private val eventType: Int
) : suspend (CoroutineScope, Any) -> Unit {

    /**
     * The middle argument is ignored; this form builds the same handler as the primary
     * constructor.
     */
    constructor(activity: VideoDetailActivity, @Suppress("UNUSED_PARAMETER") continuation: Any?, eventType: Int) : this(activity, eventType)

    override suspend fun invoke(scope: CoroutineScope, event: Any) {
        when (eventType) {
            0 -> activity.handlePlayControl(event as VideoPlayControlEvent)
            else -> activity.handlePurchase(event as PurchaseVideoEvent)
        }
    }

    private fun VideoDetailActivity.handlePlayControl(event: VideoPlayControlEvent) {
        if (event.play) {
            shortPlayFragment?.startPlay()
        } else {
            VideoDetailActivity.pausePlayback(this)
        }
    }

    private fun VideoDetailActivity.handlePurchase(event: PurchaseVideoEvent) {
        // Without loaded info the purchase event is dropped.
        val playInfo = shortPlayInfo ?: return
        val episode = event.index
        // Only the first paid episode, the one right after the free ones, can be unlocked here.
        // With 10 free episodes, index 11 goes on, while 12 shows the unlock-previous toast.
        if (episode == playInfo.freeEpisodes + 1) {
            retryCount = episode
            // Auto unlock needs both the user setting and coins at or above the threshold. It then
            // asks the view model to unlock up to this episode without a dialog.
            val autoUnlockAllowed = UserPrefs.isAutoUnlockShortPlay() && UserPrefs.getUserCoins() >= UnlockConfig.getThreshold()
            if (autoUnlockAllowed) {
                viewModel.requestPlayVideo(this, 0, retryCount, playInfo.id, 0)
            } else {
                val unlockDialog = UnlockVideoDialog()
                // The dialog is stored in detailAdapter first and is shown through that field.
                detailAdapter = unlockDialog
                unlockDialog.fromPurchase = true
                unlockDialog.playInfo = playInfo
                unlockDialog.epid = episode
                detailAdapter?.showUnlockDialog(supportFragmentManager)
            }
        } else {
            StringFormatHelper.showToast(getString(R.string.unlock_previous), 1, Handler(Looper.getMainLooper()))
        }
    }
}
