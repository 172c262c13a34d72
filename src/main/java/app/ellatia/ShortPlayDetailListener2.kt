/*
 * Handles the short-play SDK's detail-page callbacks for one ShortPlayVideoFragment, reading its
 * state and driving its player through the owner reference. When an episode starts, it reports the
 * watch through the view model's network scope, logs analytics and shows the watch-all bar. When
 * an episode completes, it logs, reports the finish and opens the full detail page at that
 * episode. The owner's isPaused flag, set in onPause, makes play callbacks pause or stop the
 * player instead.
 */
package app.ellatia

import android.view.View
import abtest.AppUtils
import analytics.AnalyticsEvent
import analytics.AnalyticsParam
import app.binding.ViewPagerVideoBinding
import app.prefs.UserPrefs
import com.bytedance.sdk.shortplay.api.PSSDK
import com.bytedance.sdk.shortplay.api.ShortPlay
import com.tv.reelrocket.MainActivity
import com.tv.reelrocket.R
import com.tv.reelrocket.ReelRocketAPP
import logging.AppLogger
import util.StringFormatHelper
import com.drake.net.utils.scopeNetLife

class ShortPlayDetailListener2(private val owner: ShortPlayVideoFragment) : PSSDK.ShortPlayDetailPageListener {
    override fun onShortPlayPlayed(play: ShortPlay?, index: Int) {
        // The paused check comes first, so a play callback after onPause only pauses playback and
        // skips reporting, analytics and all UI changes.
        if (owner.isPaused) {
            owner.playerFragment?.pausePlay()
            return
        }
        play?.let {
            val viewModel = owner.viewModel
            val watchLauncher = WatchRequestLauncher(
                ellatiaId = it.id,
                episodeIndex = index,
                unlockType = 0
            )
            // The watch report uses unlockType 0 and is sent only when the SDK passes a non-null
            // play.
            viewModel.scopeNetLife(block = watchLauncher)
            AppUtils.trackAnalyticsEvent(AnalyticsEvent.DRAMA_PLAY, *arrayOf(AnalyticsParam.ID to it.id, AnalyticsParam.EP to index, AnalyticsParam.SOURCE to "shorts_tab", AnalyticsParam.SDK_TYPE to "pangle"))
        }
        // The !! requires the view binding to still exist when the SDK calls back; without it this
        // throws.
        val binding = owner.binding!! as ViewPagerVideoBinding
        binding.llWatchAll.visibility = View.VISIBLE
        // With a false flag the bar gets the shape_23 background and the guide flag is saved,
        // creating the UserPrefs instance first if none exists yet.
        if (!owner.showFingerGuide) {
            binding.llWatchAll.setBackgroundResource(R.drawable.shape_23)
            if (UserPrefs.instance == null) UserPrefs.instance = UserPrefs.create()
            StringFormatHelper.putBoolean(UserPrefs.instance, "sp_user_show_watch_full_ep_guide", true)
            binding.lottieFinger.visibility = View.VISIBLE
            binding.lottieFinger.visibility = View.GONE
        }
        // Any exception here is swallowed, including a failed cast when the host is not
        // MainActivity or requireActivity throwing while detached.
        try {
            val mainActivity = owner.requireActivity() as MainActivity
            val rewardPopup = mainActivity.newUserRewardPop
            if (rewardPopup != null) {
                if (rewardPopup.isShowing) {
                    owner.playerFragment?.pausePlay()
                }
            }
        } catch (e: Exception) {
        }
    }

    override fun onVideoPlayCompleted(play: ShortPlay?, index: Int) {
        play?.let {
            AppUtils.trackAnalyticsEvent(AnalyticsEvent.DRAMA_PLAY_END, *arrayOf(AnalyticsParam.ID to it.id, AnalyticsParam.EP to index, AnalyticsParam.SDK_TYPE to "pangle", AnalyticsParam.SOURCE to "shorts_tab"))
            val viewModel = owner.viewModel
            viewModel.scopeNetLife(block = WatchFinishTracker(it.id, index, 0))
            // playNextIndex carries the episode that just finished, and openVideoList is false,
            // for the detail screen opened next.
            val detailArgs = arrayOf(
                "open_Source" to "shorts_tab",
                "SHORT_PLAY_ID" to it.id,
                "SHORT_PLAY_COVER" to it.coverImage,
                "SHORT_PLAY_SDK_TYPE" to 0,
                "openVideoList" to false,
                "playNextIndex" to index
            )
            AppUtils.launchShortPlayDetailFromFragment(owner, *detailArgs)
        }
    }

    override fun onVideoInfoFetched(shortPlay: ShortPlay?, episodeIdx: Int, videoInfo: PSSDK.VideoPlayInfo?) {
        ReelRocketAPP.instance
    }

    /**
     * Every failure is logged with its code; the SDK gets true only for code 10011 and false for
     * all others.
     */
    override fun onPlayFailed(errorInfo: PSSDK.ErrorInfo): Boolean {
        AppUtils.trackAnalyticsEvent(AnalyticsEvent.ERROR_CODE, *arrayOf(AnalyticsParam.CODE to errorInfo.code))
        return errorInfo.code == 10011
    }

    /**
     * Never blocks an episode, and showAdIfNeed ignores its callback, so no ad step runs.
     */
    override fun isNeedBlock(shortPlay: ShortPlay?, episodeIdx: Int): Boolean {
        return false
    }

    override fun showAdIfNeed(shortPlay: ShortPlay?, episodeIdx: Int, callback: PSSDK.ShortPlayBlockResultListener?) {
    }

    /**
     * Only states 1 and 2 are handled: 1 stops the player if the owner is paused, 2 logs the
     * visibility flags under SHORT_VADS, and every other state returns at once.
     */
    override fun onVideoPlayStateChanged(shortPlay: ShortPlay?, episodeIdx: Int, playState: Int) {
        if (playState != 1) {
            if (playState != 2) return
            val visible = owner.isVisible
            val hidden = owner.isHidden
            val paused = owner.isPaused
            val message = "isVisible = $visible isHidden = $hidden isPause = $paused"
            AppLogger.log(message, "SHORT_VADS")
            return
        }
        if (owner.isPaused) {
            owner.playerFragment?.stopPlay()
        }
    }

    override fun onItemSelected(episodeIdx: Int, itemType: PSSDK.ShortPlayDetailPageListener.ItemType?) {
    }

    override fun onEnterImmersiveMode() {
    }

    override fun onExitImmersiveMode() {
    }
}
