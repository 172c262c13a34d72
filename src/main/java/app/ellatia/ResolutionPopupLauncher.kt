package app.ellatia

import android.view.View
import app.binding.DetailPageBinding
import com.tv.reelrocket.ui.pop.ResolutionSettingPop
import com.tv.reelrocket.ui.video.VideoDetailActivity
import app.ellatia.VideoDetailHandler as ResolutionSelectCallback

/**
 * Resolution popup launcher.
 *
 * Opens ResolutionSettingPop at the anchor view's screen position.
 */
class ResolutionPopupLauncher(
    val activity: VideoDetailActivity,
) : Function1<View, Unit> {
    override fun invoke(view: View) {
        // Without play info nothing can be offered, so no popup is shown.
        val videoPlayInfo = activity.videoPlayInfo ?: return

        val pos = IntArray(2)
        (activity.binding as DetailPageBinding).resolutionAnchor.getLocationOnScreen(pos)

        val callback = ResolutionSelectCallback(activity, 10)
        val popup = ResolutionSettingPop(activity, videoPlayInfo, callback)

        // Shifts left by the x6dp size in pixels. For example, 6dp at density 3 is 18px, so an
        // anchor at 300 gives x=282.
        val x = pos[0] - view.resources.getDimension(com.tv.reelrocket.R.dimen.x6dp).toInt()
        val y = pos[1]
        // Place the popup at (x, y); gravity defaults to 80 when none is set
        popup.showPopupWindow(x, y)
    }
}
