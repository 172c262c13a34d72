/*
 * Runs one of two actions on the detail activity: kind 0 clears loading and asks to unlock using
 * retryCount, and any other kind starts playback.
 */
package app.ellatia

import com.tv.reelrocket.ui.video.VideoDetailActivity

class PlayerAction(private val activity: VideoDetailActivity, private val kind: Int) : () -> Unit {

    fun perform() {
        activity.apply {
            when (kind) {

                0 -> {
                    isLoading = false
                    viewModel.unlockEpisode(this, 0, retryCount, getShortPlayId2(), 1)
                    isDestroyed()
                }
                else -> shortPlayFragment?.startPlay()
            }
        }
    }

    override fun invoke() {
        perform()
    }
}
