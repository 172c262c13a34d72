/*
 * Handles the two buttons of a ShareRewardDialog: each click logs a DRAMA_SHARE_POPUP_ACTION event
 * tagged with the popup type, then either just closes the popup or acts on it first.
 */
package reward

import abtest.AppUtils
import analytics.AnalyticsEvent
import analytics.AnalyticsParam
import android.view.View

class DramaSharePopupClickListener(
    private val type: String,
    private val popup: ShareRewardDialog,
    private val action: Int,
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (action) {
            // Action 0 is the close button: log click_close and dismiss without running the
            // callback.
            0 -> {
                AppUtils.trackAnalyticsEvent(
AnalyticsEvent.DRAMA_SHARE_POPUP_ACTION,
Pair(AnalyticsParam.TYPE, type),
Pair(AnalyticsParam.ACTION, "click_close")
                )
                popup.dismiss()
            }
            else -> {
                // Any nonzero action counts as a view click; the popup's callback runs before the
                // popup is dismissed.
                AppUtils.trackAnalyticsEvent(
AnalyticsEvent.DRAMA_SHARE_POPUP_ACTION,
Pair(AnalyticsParam.TYPE, type),
Pair(AnalyticsParam.ACTION, "click_view")
                )
                popup.callback()
                popup.dismiss()
            }
        }
    }
}
