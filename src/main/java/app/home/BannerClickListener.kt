/*
 * Handles a tap on a banner page whose item is a ShortPlayInfo, with kind choosing the host. Kind
 * 0 treats target as the HomeFragment and logs a home-page banner click; any other kind treats
 * target as a HotDramaRecommendPop and logs a popup click. Both paths open the short play detail
 * screen with the same extras, and the popup path then calls the popup's callback with false.
 */
package app.home

import androidx.fragment.app.FragmentActivity
import com.tv.reelrocket.data.model.ShortPlayInfo
import com.tv.reelrocket.ui.pop.HotDramaRecommendPop
import com.youth.banner.listener.OnBannerListener
import abtest.AppUtils
import analytics.AnalyticsEvent
import analytics.AnalyticsParam

class BannerClickListener(
    private val target: Any,
    private val kind: Int
) : OnBannerListener<Any?> {

    override fun OnBannerClick(data: Any?, position: Int) {
        when (kind) {
            0 -> {
                // A null item ends the handler before any logging or navigation, while a non-null
                // item of another type makes this cast throw.
                val info = data as ShortPlayInfo?
                info ?: return
                AppUtils.trackAnalyticsEvent(
                    AnalyticsEvent.HOME_PAGE_ACTION,
                    AnalyticsParam.ACTION to "click_banner",
                    AnalyticsParam.ID to info.id
                )
                val fragment = target as HomeFragment
                // A null videoUrl is sent as an empty string, so the YOUTUBE_URL extra is always
                // present.
                AppUtils.launchShortPlayDetailFromFragment(
                    fragment,
                    "SHORT_PLAY_ID" to info.id,
                    "SHORT_PLAY_COVER" to info.coverImage,
                    "SHORT_PLAY_SDK_TYPE" to info.sdkType,
                    "open_Source" to "homepage",
                    "YOUTUBE_URL" to (info.videoUrl ?: "")
                )
            }
            else -> {
                val info = data as ShortPlayInfo?
                info ?: return
                AppUtils.trackAnalyticsEvent(
                    AnalyticsEvent.REWARD_POPUP_ACTION,
                    AnalyticsParam.TYPE to "drama_recommend",
                    AnalyticsParam.ACTION to "click_get"
                )
                val pop = target as HotDramaRecommendPop
                // As on the home paths, the YOUTUBE_URL extra is passed here.
                AppUtils.launchShortPlayDetail(
                    pop.context as FragmentActivity,
                    "SHORT_PLAY_ID" to info.id,
                    "SHORT_PLAY_COVER" to info.coverImage,
                    "SHORT_PLAY_SDK_TYPE" to info.sdkType,
                    "open_Source" to "homepage",
                    "YOUTUBE_URL" to (info.videoUrl ?: "")
                )
                pop.callback(false)
            }
        }
    }
}
