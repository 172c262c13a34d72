/*
 * Handles clicks on the hot-drama recommendation popup. Kind 0 is the get button: it logs
 * click_get and opens the recommended short play's detail page. Any other kind is close: it logs
 * click_close and dismisses the popup. Both report through pop.callback, passing false after get
 * and true after close.
 */
package reward

import analytics.AnalyticsEvent
import analytics.AnalyticsParam
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.tv.reelrocket.ui.pop.HotDramaRecommendPop
import abtest.AppUtils

class HotDramaClickListener(
    val pop: HotDramaRecommendPop,
    val kind: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                AppUtils.trackAnalyticsEvent(
                    AnalyticsEvent.REWARD_POPUP_ACTION,
                    AnalyticsParam.TYPE to "drama_recommend",
                    AnalyticsParam.ACTION to "click_get"
                )
                // A non-positive id skips navigation but still runs the callback. The cast
                // requires the popup's context to be a FragmentActivity.
                if (pop.shortPlayId > 0L) {
                    val activity = pop.context as FragmentActivity
                    AppUtils.launchShortPlayDetail(
                        activity,
                        "SHORT_PLAY_ID" to pop.shortPlayId,
                        "SHORT_PLAY_COVER" to pop.coverImage,
                        "SHORT_PLAY_SDK_TYPE" to pop.sdkType,
                        "open_Source" to "homepage",
                        "YOUTUBE_URL" to (pop.videoUrl ?: "")
                    )
                }
                pop.callback(false)
            }
            else -> {
                AppUtils.trackAnalyticsEvent(
                    AnalyticsEvent.REWARD_POPUP_ACTION,
                    AnalyticsParam.TYPE to "drama_recommend",
                    AnalyticsParam.ACTION to "click_close"
                )
                pop.callback(true)
                pop.dismiss(true)
            }
        }
    }
}
