/*
 * Adapts a ShortPlayVideoFragment to untyped callbacks chosen by kind. Kinds 0, 1 and 3 are clicks
 * handled in handleClick, which switches on kind a second time. Kind 2 fills the collect request
 * body, and any other kind fills the list request parameters, both from the fragment's current
 * shortPlayInfo.
 */
package app.ellatia

import android.view.View
import abtest.AppUtils
import abtest.ScopeHelpers.Companion.launchInView
import analytics.AnalyticsEvent
import analytics.AnalyticsParam
import app.prefs.UnlockConfig
import com.drake.net.request.BodyRequest
import com.drake.net.request.UrlRequest

/**
 * One handler serves several kinds, and invoke casts its argument by kind: 0, 1 and 3 take a View,
 * 2 a BodyRequest, and any other kind a UrlRequest. Passing the wrong type throws
 * ClassCastException.
 */
class ShortsTabHandler(
    private val owner: ShortPlayVideoFragment,
    private val kind: Int
) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> handleClick(p1 as View)
            1 -> handleClick(p1 as View)
            2 -> {
                val request = p1 as BodyRequest

                // shortPlayInfo is read with !!, so it must be set when kind 2 runs, or this
                // throws NullPointerException.
                request.json(
                    "ellatiaId" to owner.shortPlayInfo!!.id,
                    "status" to if (owner.shortPlayInfo!!.collect == 1) 1 else 0,
                    "sdkType" to owner.shortPlayInfo!!.sdkType
                )
            }

            3 -> handleClick(p1 as View)
            else -> {
                val request = p1 as UrlRequest

                // The same non-null rule applies here; freeEpisodes comes from UnlockConfig rather
                // than from the play.
                request.param("ellatiaId", owner.shortPlayInfo!!.id)
                request.param("freeEpisodes", UnlockConfig.freeEpisodes())
                request.param("sdkType", owner.shortPlayInfo!!.sdkType)
            }
        }
    }

    private fun handleClick(v: View) {
        // Only kinds 0, 1 and 3 reach this method; kind 3 falls through to the else branch.
        when (kind) {
            0 -> {
                // When shortPlayInfo is null, the click does nothing at all, not even log
                // analytics.
                owner.shortPlayInfo?.let { info ->
                    AppUtils.trackAnalyticsEvent(
                        AnalyticsEvent.SHORTS_TAB_ACTION,
                        AnalyticsParam.ACTION to "click_choose",
                        AnalyticsParam.ID to info.id,
                    )

                    // Passing null as the token removes every pending callback and message on the
                    // view's Handler before the detail screen opens.
                    v.handler.removeCallbacksAndMessages(null)
                    val coverImage = info.coverImage
                    val sdkType = info.sdkType
                    val id = info.id
                    AppUtils.launchShortPlayDetailFromFragment(
                        owner,
                        "open_Source" to "shorts_tab",
                        "SHORT_PLAY_COVER" to coverImage,
                        "SHORT_PLAY_SDK_TYPE" to sdkType,
                        "SHORT_PLAY_ID" to id,
                        "openVideoList" to true
                    )
                }
            }

            // Behaves like kind 0; only the logged action differs.
            1 -> {
                owner.shortPlayInfo?.let { info ->
                    AppUtils.trackAnalyticsEvent(
                        AnalyticsEvent.SHORTS_TAB_ACTION,
                        AnalyticsParam.ACTION to "click_full_ep",
                        AnalyticsParam.ID to info.id,
                    )

                    v.handler.removeCallbacksAndMessages(null)
                    val coverImage = info.coverImage
                    val sdkType = info.sdkType
                    val id = info.id
                    AppUtils.launchShortPlayDetailFromFragment(
                        owner,
                        "open_Source" to "shorts_tab",
                        "SHORT_PLAY_COVER" to coverImage,
                        "SHORT_PLAY_SDK_TYPE" to sdkType,
                        "SHORT_PLAY_ID" to id,
                        "openVideoList" to true
                    )
                }
            }

            else -> {
                // Runs the fragment's feedback handling in a coroutine started with launchInView
                // on the clicked view.
                v.launchInView {
                    owner.onFeedbackClickCore()
                }
            }
        }
    }
}
