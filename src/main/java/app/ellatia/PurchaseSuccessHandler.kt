/*
 * Reacts to a PurchaseVideoSuccess event by posting a MessageRunnable with the unlocked text to
 * the main looper. It resets the current episode when type is 1, dismisses detailAdapter if it is
 * active and copies the new free episode count into shortPlayInfo. Finally it either plays from
 * event.index or notifies blockResultListener.
 */
package app.ellatia

import android.os.Handler
import android.os.Looper
import com.tv.reelrocket.R
import com.tv.reelrocket.data.model.PurchaseVideoSuccess
import com.tv.reelrocket.ui.video.VideoDetailActivity
import app.dispatch.MessageRunnable

/**
 * 短剧解锁成功：提示、更新解锁集数，并按回调存在与否续播或回调解锁结果。
 */
fun VideoDetailActivity.handlePurchaseSuccess(event: PurchaseVideoSuccess) {
    Handler(Looper.getMainLooper()).post(
        MessageRunnable(getString(R.string.unlocked_successfully), 1)
    )
    if (event.type == 1) {
        viewModel.currentEpisode = 0
    }
    // retryCount carries event.index to startPlayIndex below.
    retryCount = event.index
    detailAdapter?.takeIf { it.isActive() }?.dismissAllowingStateLoss()
    shortPlayInfo?.freeEpisodes = event.freeEpisodesIndex
    val listener = blockResultListener
    if (listener == null) {
        shortPlayFragment?.startPlayIndex(retryCount)
    } else {
        listener.onShortPlayUnlocked()
    }
}
