/*
 * Chosen by kind, either wires the tvError button of the video detail error view to
 * showLoadingState (kind 0) or shows the error state of the state layout (any other kind).
 */
package app.ellatia

import android.view.View
import app.binding.DetailPageBinding
import com.tv.reelrocket.ui.video.VideoDetailActivity

/**
 * State layout error handling for the video detail screen.
 */
class VideoDetailErrorHandler(
    val activity: VideoDetailActivity,
    val kind: Int,
) : Function2<Any, Any?, Unit> {
    override fun invoke(p1: Any, p2: Any?) {
        when (kind) {
            0 -> {
                // Throws ClassCastException unless p1 is a View; without a tvError child no
                // listener is set.
                val errorView = p1 as View
                val button = errorView.findViewById<View>(com.tv.reelrocket.R.id.tvError)
                button?.setOnClickListener { activity.showLoadingState() }
            }

            else -> {
                val layout = (activity.binding as DetailPageBinding).stateLayout
                layout.showError()
            }
        }
    }
}
