/*
 * When invoked, writes index into the activity's retryCount, which PlayerAction kind 0 passes to
 * unlockEpisode.
 */
package app.ellatia

import com.tv.reelrocket.ui.video.VideoDetailActivity

class SetPlayIndexAction(
    private val activity: VideoDetailActivity,
    private val index: Int
) : () -> Unit {

    override fun invoke() {
        activity.apply {
            retryCount = index
        }
    }
}
