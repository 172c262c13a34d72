/*
 * Handles clicks on home-screen views in one of two modes fixed by kind. Kind 0 reads a video's
 * id, SDK type, cover and optional YouTube URL from view tags, logs an analytics event and opens
 * the short-play detail screen. Any other kind shows the loading state and reruns the home
 * request.
 */
package app.home

import kotlinx.coroutines.Dispatchers
import android.view.View
import analytics.AnalyticsEvent
import analytics.AnalyticsParam
import com.tv.reelrocket.R
import databinding.FragmentHomeBinding
import abtest.AppUtils.launchShortPlayDetailFromFragment
import com.drake.net.utils.scopeNetLife
import abtest.AppUtils.trackAnalyticsEvent

class VideoClickListener(private val fragment: HomeFragment, private val kind: Int) : View.OnClickListener {
    private val binding: FragmentHomeBinding
        get() = fragment.binding!! as FragmentHomeBinding

    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                trackAnalyticsEvent(AnalyticsEvent.HOME_PAGE_ACTION, Pair(AnalyticsParam.ACTION, "click_video_console"))
                // The tags must hold exactly a Long, an Int and a String; a missing or differently
                // typed tag makes these casts throw.
                val id = view.getTag(R.id.tag_video_id) as Long
                val type = view.getTag(R.id.tag_video_sdk_type) as Int
                val coverImage = view.getTag(R.id.tag_video_cover_image) as String
                // An absent tag or one that is not a String yields an empty string.
                val youtubeUrl = view.getTag(R.id.youtube_url)?.let {
                    if (it is String) it.toString() else ""
                }?: ""

                launchShortPlayDetailFromFragment(
                    fragment,
                    Pair("open_Source", "homepage"), Pair("SHORT_PLAY_COVER", coverImage),
                    Pair("SHORT_PLAY_SDK_TYPE", type), Pair("SHORT_PLAY_ID", id),
                    Pair("YOUTUBE_URL", youtubeUrl)
                )
            }
            else -> {
                binding.stateLayout.showLoading()
                with (fragment.viewModel) {
                    // homeReq runs on the IO dispatcher in the view model's network scope, and
                    // finally posts false to refresh whether the request succeeds or fails.
                    this.scopeNetLife(Dispatchers.IO) { homeReq(this@with) }.finally { refresh.postValue(false) }
                }
            }
        }
    }
}
