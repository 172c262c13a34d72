/*
 * Runs one of two UI actions on a VideoDetailActivity when posted. Action 0 hides both the
 * tvQianDaiTips and ivQianDaiTips views, and any other value pauses playback.
 */
package app.ellatia

import android.view.View
import com.tv.reelrocket.ui.video.VideoDetailActivity

class DetailViewRunnable(private val activity: VideoDetailActivity, private val action : Int) : Runnable {
    override fun run() {
        when(action){
            0 -> {
                activity.binding.tvQianDaiTips.setVisibility(View.GONE)
                activity.binding.ivQianDaiTips.visibility = View.GONE
            }
            else -> {
                activity.pausePlayback()
            }
        }
    }
}
