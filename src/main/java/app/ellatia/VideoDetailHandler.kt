/*
 * Adapts a VideoDetailActivity to untyped callbacks chosen by kind: closing the page, reward
 * progress, the timed purse, the episode list, loading and state views, dialog dismissal,
 * resolution changes, and collect and list request building. invoke casts its argument and either
 * acts directly or hands off to showState or handleClick, which switch on kind again. Most
 * branches read state from the activity, such as shortPlayInfo, rewardCount, initialState and
 * binding, and some write it back.
 */
package app.ellatia

import android.view.View
import abtest.AppUtils
import abtest.ScopeHelpers.Companion.launchInView
import ads.reward.AdShower
import app.ads.AdFeedbackAction
import analytics.AnalyticsEvent
import analytics.AnalyticsParam
import app.binding.DetailPageBinding
import app.prefs.UnlockConfig
import app.store.ui.DeferredAction as TimedRewardCallback
import app.unlock.EpisodeListDialog
import com.ss.ttvideoengine.Resolution
import com.tv.reelrocket.ui.video.VideoDetailActivity
import com.drake.net.request.BodyRequest
import com.drake.net.request.UrlRequest

/**
 * The argument type depends on kind: 0, 4 and 5 take a Boolean, 1, 7 and 9 a View, 2 a Number, 3
 * an Int, 8 a BodyRequest, 10 a Resolution, and any other kind a UrlRequest. Kind 6
 * ignores its argument.
 */
class VideoDetailHandler(
    private val activity: VideoDetailActivity,
    private val kind: Int
) : (Any?) -> Unit {
    /**
     * The cast runs on every access and throws ClassCastException if activity.binding is not a
     * DetailPageBinding.
     */
    private val binding: DetailPageBinding
        get() = activity.binding as DetailPageBinding

    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> {
                // When true, playback pauses and a popup ad is shown first; the activity finishes
                // either way.
                if (p1 as Boolean) {
                    activity.pausePlayback()
                    AdShower.showWithPopClose(activity, "drama_recommend", null, null)
                }
                activity.finish()
            }

            1 -> handleClick(p1 as View)

            2 -> { // reward progress
                val p1 = p1 as Number
                // The conversion truncates: 99.7 becomes 99 and counts as complete, while 98.9
                // becomes 98 and does not.
                val progress = p1.toFloat().toInt()
                if (progress >= 99) {
                    // Completion fires only while rewardCount is 0. Setting it to initialState
                    // stops later progress events from replaying the animation, unless
                    // initialState is itself 0.
                    if (activity.rewardCount == 0) {
                        activity.rewardCount = activity.initialState
                        binding.ivAd.visibility = View.VISIBLE
                        binding.tvQianDaiTips.visibility = View.VISIBLE
                        binding.ivQianDaiTips.visibility = View.VISIBLE
                        binding.lottieView.setAnimation("lottie_video_detail_reward_complete.json")
                        binding.lottieView.playAnimation()
                        activity.handler.postDelayed(DetailViewRunnable(activity, 0), 3000L)
                    }
                }
            }

            3 -> {
                val p1 = p1 as Int
                activity.shortPlayInfo?.let { info ->
                    info.currentADUnlockCount = p1
                }
            }

            4 -> showState(p1 as Boolean)

            5 -> showState(p1 as Boolean)

            6 -> {
                val dialog = activity.detailAdapter
                dialog?.let {
                    // The dismiss runs only when isActive() is true, and allowing state loss keeps
                    // it from throwing after the state is saved.
                    if (it.isActive()) it.dismissAllowingStateLoss()
                }
            }

            7 -> handleClick(p1 as View)

            8 -> {
                val request = p1 as BodyRequest

                // ellatiaId and sdkType come from the activity getters, but status still needs
                // shortPlayInfo to be non-null.
                request.json(
                    "ellatiaId" to activity.getShortPlayId2(),
                    "status" to if (activity.shortPlayInfo!!.collect == 1) 1 else 0,
                    "sdkType" to activity.getSdkType2()
                )
            }

            9 -> handleClick(p1 as View)

            10 -> {
                val p1 = p1 as Resolution
                // The resolution change is skipped when shortPlayFragment is null.
                activity.shortPlayFragment?.setResolution(p1)
            }

            else -> {
                // Negative kinds and kinds above 10 also land here and must be passed a
                // UrlRequest.
                val request = p1 as UrlRequest

                request.param("ellatiaId", activity.getShortPlayId2())
                request.param("freeEpisodes", UnlockConfig.freeEpisodes())
                request.param("sdkType", activity.getSdkType2())
            }
        }
    }

    private fun showState(p1: Boolean) {
        when (kind) {
            5 -> {
                // When true, the layout shows the error view. When false, it is hidden and then
                // switched to the empty view.
                binding.stateLayout.visibility = if (p1) View.VISIBLE else View.GONE
                if (p1) {
                    binding.stateLayout.showError()
                } else {
                    binding.stateLayout.showEmpty()
                }
            }
            else -> {
                // Only kind 4 reaches this branch, and it toggles the activity's loading
                // indicator.
                activity.setLoadingVisible(p1)
            }
        }
    }

    private fun handleClick(v: View) {
        when (kind) {
            1 -> {
                AppUtils.trackAnalyticsEvent(
                    AnalyticsEvent.DRAMA_DETAIL_ACTION,
                    AnalyticsParam.ACTION to "click_timed_purse"
                )

                // The rewarded ad is offered only when rewardCount equals initialState; otherwise
                // a not_time_rewards result is logged instead.
                if (activity.rewardCount == activity.initialState) {
                    AdShower.showRewarded(
                        activity,
                        "timed",
                        TimedRewardCallback(6, v, activity),
                        AdFeedbackAction.showRewardNotReady()
                    )
                } else {
                    AppUtils.trackAnalyticsEvent(
                        AnalyticsEvent.TIMED_RESULT,
                        AnalyticsParam.ACTION to "not_time_rewards",
                        AnalyticsParam.SOURCE to "drama_detail"
                    )
                }
            }

            7 -> {
                AppUtils.trackAnalyticsEvent(
                    AnalyticsEvent.DRAMA_DETAIL_ACTION,
                    AnalyticsParam.ACTION to "click_choose"
                )

                // When shortPlayInfo is null, only the analytics event is logged; playback keeps
                // running and no dialog opens.
                activity.shortPlayInfo?.let { info ->
                    activity.pausePlayback()
                    val dialog = EpisodeListDialog()
                    dialog.shortPlayInfo = info
                    val fragmentManager = activity.supportFragmentManager
                    try {
                        dialog.show(fragmentManager, "list")
                    } catch (e: IllegalStateException) {
                        // show() throws once the state is saved; ignored
                    }
                }
            }

            else -> {
                // Kind 9 ends up here and runs the activity's feedback handling in a coroutine
                // tied to the clicked view.
                v.launchInView {
                    activity.onFeedbackClickCore()
                }
            }
        }
    }
}
