/*
 * Performs one of two state-layout error steps for the JOWO detail screen by kind: 0 shows the
 * error state, any other value attaches a DetailClickListener to the error view's tvError button.
 */
package app.ellatia

import android.view.View
import app.binding.VideoJowoDetailBinding
import com.tv.reelrocket.ui.video.VideoJOWODetailActivity

/**
 * State layout error handling for the JOWO video detail screen.
 */
class VideoJowoErrorHandler(
    val activity: VideoJOWODetailActivity,
    val kind: Int,
) : Function2<Any, Any, Unit> {
    override fun invoke(p1: Any, p2: Any) {
        when (kind) {
            0 -> {
                val layout = (activity.binding as VideoJowoDetailBinding).stateLayout
                layout.showError()
            }

            else -> {
                // Here p1 must be a View, or the cast throws ClassCastException.
                val errorView = p1 as View
                val button = errorView.findViewById<View>(com.tv.reelrocket.R.id.tvError)
                button?.setOnClickListener(DetailClickListener(activity, 1))
            }
        }
    }
}
