/*
 * Handles the short-play SDK's detail-page callbacks for a VideoDetailActivity, reading and
 * writing many of the activity's fields. isNeedBlock blocks episodes past the free count, and
 * showAdIfNeed then picks a coin unlock, an ad chosen by comparing ready-ad revenue, or an unlock
 * dialog, saving the SDK's block listener in activity.blockResultListener. onShortPlayPlayed and
 * onPlayFailed clear that listener. The playback callbacks also track analytics, save progress,
 * launch network calls, count episode switches for interstitial ads and show a native-ad overlay
 * on pause. isExiting is set by showAdIfNeed and cleared by the next pause, and isLoading keeps
 * two ad launches from overlapping.
 */
package app.ellatia

import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import adtype.AdType
import analytics.AnalyticsEvent
import analytics.AnalyticsParam
import appcontext.AppContextHolder
import app.dispatch.TaskRunnable
import abtest.IntentExtras
import app.ext.findContentView
import abtest.AppUtils.trackAnalyticsEvent as track
import app.lifecycle.AppState
import app.prefs.AdIdPrefs
import app.prefs.AdPrefs
import app.prefs.PlayProgressPrefs
import app.prefs.UnlockConfig
import app.prefs.UserPrefs
import tracking.reportNotShown as trackAdNotShown
import app.unlock.UnlockVideoDialog
import util.StringFormatHelper
import ads.reward.AdShower
import ads.reward.LoadingPopupCloser
import ads.reward.ShowRewardHandler
import com.bytedance.sdk.shortplay.api.PSSDK
import com.bytedance.sdk.shortplay.api.ShortPlay
import com.ss.ttvideoengine.model.VideoRef
import com.tv.reelrocket.R
import com.tv.reelrocket.ad.FullScreenNativeAd
import com.tv.reelrocket.ad.VideoPauseView
import com.tv.reelrocket.ui.video.VideoDetailActivity
import reward.AdLoadingDialog
import kotlin.jvm.internal.Ref
import com.drake.net.utils.scopeNetLife

class ShortPlayDetailListener(private val activity: VideoDetailActivity) :
    PSSDK.ShortPlayDetailPageListener {

    /**
     * 集数切换
     */
    override fun onItemSelected(
        index: Int,
        itemType: PSSDK.ShortPlayDetailPageListener.ItemType?,
    ) {

    }

    /**
     * 是否需要阻断播放
     * @param shortPlay 短剧信息
     * @param index 即将播放的集数
     * @return 是否阻断播放
     */
    override fun isNeedBlock(shortPlay: ShortPlay?, index: Int): Boolean {
        // This blocks every episode beyond the free count and never blocks when shortPlayInfo is
        // null. With freeEpisodes 5, index 5 plays, while index 6 returns true after storing 6 in
        // retryCount, dropping all pending handler callbacks and asking the fragment to leave
        // immersive mode.
        if (activity.shortPlayInfo != null && index > activity.shortPlayInfo!!.freeEpisodes) {
            activity.retryCount = index
            activity.handler.removeCallbacksAndMessages(null)
            activity.shortPlayFragment?.requestStopImmersiveMode()
            return true
        } else {
            return false
        }
    }

    /**
     * 切换下集时
     */
    override fun onShortPlayPlayed(shortPlay: ShortPlay?, index: Int) {
        // Both shortPlayInfo's current episode and the activity's own index follow the index the
        // SDK reports.
        if (activity.shortPlayInfo != null) {
            activity.shortPlayInfo?.current = index
        }
        activity.currentPlayIndex = index
        val viewModel = activity.viewModel
        // Counting runs only when the index differs from the last one seen, so a repeated callback
        // for the same episode neither advances the counter nor shows an ad.
        if (viewModel.lastPlayedIndex != index) {
            viewModel.lastPlayedIndex = index
            //记录切换集数
            viewModel.currentEpisode += 1
            val switchEpCountMax = viewModel.switchCount
            // Every switchCount-th new episode resets the counter and makes one interstitial
            // decision. With switchCount 3, the third new episode triggers it; a switchCount of 0
            // or less triggers on every new episode.
            if (viewModel.currentEpisode >= switchEpCountMax) {
                viewModel.currentEpisode = 0
                // 首次使用时初始化配置
                if (AdIdPrefs.prefs == null) {
                    AdIdPrefs.prefs = AdIdPrefs.getPrefs()
                }
                val configCount = AdIdPrefs.prefs.getInt("app_inter_ad_video_played_free_count", 0)
                if (AdIdPrefs.prefs == null) {
                    AdIdPrefs.prefs = AdIdPrefs.getPrefs()
                }
                val showCount = AdIdPrefs.prefs.getInt("app_inter_ad_video_played_show_count", 0)
                // 新用户保护次数内不展示插屏广告
                if (showCount < configCount) {
                    if (AdIdPrefs.prefs == null) {
                        AdIdPrefs.prefs = AdIdPrefs.getPrefs()
                    }
                    AdIdPrefs.prefs.edit()
                        .putInt("app_inter_ad_video_played_show_count", showCount + 1).apply()
                    trackAdNotShown(AdType.Interstitial, "start_play", "not_show_new_protect")
                } else {
                    AdShower.showInterstitialAd(
                        activity, "start_play", null, null, null,
                        onFinish = {}
                    )
                }
            }
        }
        // With a null shortPlay the analytics event, saved progress and watch request are all
        // skipped, but the block listener is still cleared below.
        if (shortPlay != null) {
            track(
                AnalyticsEvent.DRAMA_PLAY,
                AnalyticsParam.ID to activity.getSdkId(),
                AnalyticsParam.EP to index,
                AnalyticsParam.SOURCE to "drama_detail",
                AnalyticsParam.SDK_TYPE to if (activity.getSdkType() == 1) "jowo" else "pangle"
            )
            //缓存播放记录
            PlayProgressPrefs.savePlayedEpisode(index, shortPlay.id)
            // The watch request is launched through scopeNetLife on the view model rather than on
            // the activity.
            activity.viewModel.scopeNetLife(block = WatchRequestLauncher(shortPlay.id, index, activity.getSdkType()))
        }
        // The listener saved by showAdIfNeed is dropped once an episode starts, as it also is on a
        // play failure.
        activity.blockResultListener = null
    }

    /**
     * 视频播放失败
     */
    override fun onPlayFailed(error: PSSDK.ErrorInfo): Boolean {
        activity.blockResultListener = null
        track(
            AnalyticsEvent.ERROR_CODE,
            AnalyticsParam.CODE to error.code,
            AnalyticsParam.ID to activity.getSdkId()
        )
        // Returns true for error code 10011 and false for every other code, after tracking the
        // code together with the SDK id.
        return error.code == 10011
    }

    /**
     * 视频播放完成
     */
    override fun onVideoPlayCompleted(shortPlay: ShortPlay?, index: Int) {
        if (shortPlay != null) {
            // The finish request and the end-of-play event are both sent only when the SDK passes
            // a non-null shortPlay.
            activity.viewModel.scopeNetLife(block = WatchFinishTracker(shortPlay.id, index, activity.getSdkType()))
            track(
                AnalyticsEvent.DRAMA_PLAY_END,
                AnalyticsParam.ID to shortPlay.id,
                AnalyticsParam.EP to index,
                AnalyticsParam.SOURCE to "drama_detail",
                AnalyticsParam.SDK_TYPE to if (activity.getSdkType() == 1) "jowo" else "pangle"
            )
        }
    }

    /**
     * 播放状态发生变化时触发
     * @param state 播放状态。2：暂停
     */
    override fun onVideoPlayStateChanged(shortPlay: ShortPlay?, index: Int, state: Int) {
        // Only state 2, which the doc above calls pause, is handled; every other state is ignored.
        if (state == 2) {
            // isExiting, set by showAdIfNeed when it takes over a locked episode, suppresses the
            // overlay for this pause. It is cleared below after any pause, so only one pause is
            // skipped.
            if (!activity.isPaused && !activity.isExiting) {
                // This callback is created before the readiness check but is used only as the
                // overlay's dismiss callback, where it runs PlayerAction with action 1.
                val dismissCallback = PlayerAction(activity, 1)
                val isNativeAdReady = AppState.getAd("native_ad")?.hasReadyAd() ?: false
                if (!isNativeAdReady) {
                    trackAdNotShown(AdType.Native, "drama_pause", "not_show_not_ready")
                } else {
                    val contentView: ViewGroup? = activity.findContentView()
                    if (contentView != null) {
                        // The ref is shared with the TaskRunnable posted below, which receives it
                        // together with 22 once the new view has been added.
                        val pauseViewRef = Ref.ObjectRef<View?>()
                        // Any overlay left from an earlier pause is found by its tag and removed,
                        // so at most one tagged pause view sits in the content view.
                        pauseViewRef.element = contentView.findViewWithTag<View>("pause_view_tag")
                        if (pauseViewRef.element != null) {
                            contentView.removeView(pauseViewRef.element)
                        }
                        val pauseView = VideoPauseView(activity)
                        pauseViewRef.element = pauseView
                        pauseView.setTag("pause_view_tag")
                        val layoutParams = ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT
                        )
                        pauseView.setLayoutParams(layoutParams)
                        pauseView.setOnDismissCallback { dismissCallback() }
                        contentView.addView(pauseView)
                        pauseView.post(TaskRunnable(pauseViewRef, 22))
                    }
                }
            }
            activity.isExiting = false
        }
    }

    override fun onEnterImmersiveMode() {
        activity.binding.groupBtn.setVisibility(View.GONE)
    }

    override fun onExitImmersiveMode() {
        activity.binding.groupBtn.setVisibility(View.VISIBLE)
    }

    override fun showAdIfNeed(
        shortPlay: ShortPlay?,
        index: Int,
        shortPlayBlockResultListener: PSSDK.ShortPlayBlockResultListener?,
    ) {
        // All the unlock logic depends on shortPlayInfo; without it, nothing happens except
        // storing the listener at the end.
        val info = activity.shortPlayInfo
        if (info != null) {
            // Only the first locked episode (freeEpisodes + 1) offers unlocking. Any later one,
            // such as episode 8 with 5 free episodes, only shows the R.string.unlock_previous
            // toast.
            if (index == info.freeEpisodes + 1) {
                // Coins are spent through requestPlayVideo when isAutoUnlock() is true and the
                // balance covers getUnlockCost(). With a cost of 60, a balance of 100 unlocks
                // directly, while 50 falls through to the ad or dialog path.
                if (UserPrefs.isAutoUnlock() && UserPrefs.getUserCoins() >= UnlockConfig.getUnlockCost()) {
                    shortPlay?.let { activity.viewModel.requestPlayVideo(activity, 0, index, it.id, 0) }
                } else {
                    // This is set before the early returns, so the pause event that follows the
                    // block does not open the native pause overlay.
                    activity.isExiting = true
                    // isPopupShown acts as a one-shot skip: the call that finds it true clears it
                    // and returns without storing the block listener.
                    if (activity.viewModel.isPopupShown) {
                        activity.viewModel.isPopupShown = false
                        return
                    }
                    val adapter = activity.detailAdapter
                    // An unlock dialog stored earlier in detailAdapter that still reports
                    // isActive() stops a second one from opening.
                    if (adapter != null && adapter.isActive()) {
                        return
                    }
                    // The ad path is tried only while fewer ad unlocks have been used than
                    // totalADUnlockCount allows. Otherwise, or when neither a rewarded nor an
                    // interstitial ad is ready, control falls through to the unlock dialog.
                    if (UserPrefs.isAutoUnlock() &&
                        info.currentADUnlockCount <
                        info.totalADUnlockCount
                    ) {
                        val isRewardReady = AppState.getAd("reward_ad")?.hasReadyAd() ?: false
                        val isIntReady = AppState.getAd("int_ad")?.hasReadyAd() ?: false
                        val adReady = isRewardReady || isIntReady
                        if (!adReady) {
                            trackAdNotShown(
                                AdType.RewardedVideo,
                                "detail_ad_unlock",
                                "not_show_not_ready"
                            )
                        }
                        if (adReady) {
                            when {
                                // While isLoading is true, a further call starts no new ad and
                                // only swaps in its own block listener.
                                activity.isLoading -> {
                                    activity.blockResultListener = shortPlayBlockResultListener
                                    return
                                }

                                else -> {
                                    activity.isLoading = true
                                }
                            }
                            val adShowIndex = index
                            val adShower = AdShower
                            // showCallBack passes the episode index to SetPlayIndexAction, and
                            // closeCallBack runs PlayerAction with action 0; reloadCallBack and
                            // nothingCallBack do nothing.
                            val showCallBack = SetPlayIndexAction(activity, adShowIndex)
                            val reloadCallBack: () -> Unit = {}
                            val nothingCallBack: () -> Unit = {}
                            val closeCallBack = PlayerAction(activity, 0)

                            if (AdIdPrefs.prefs == null) {
                                AdIdPrefs.prefs = AdIdPrefs.getPrefs()
                            }
                            // Native revenue takes part in the comparison only while the
                            // native_list_compare_revenue preference is true, which is its
                            // default; otherwise it counts as 0.0.
                            val nativeListRevenueCompare: Boolean = AdIdPrefs.prefs
                                .getBoolean("native_list_compare_revenue", true)
                            val nativeRevenue = when {
                                nativeListRevenueCompare -> {
                                    AppState.getAd("native_ad")?.sumReadyRevenue(6) ?: 0.0
                                }

                                else -> 0.0
                            }
                            // Each sum is taken with its own argument: 6 for native ads,
                            // getInterstitialShowCount() for interstitials and 1 for rewarded ads.
                            val instRevenue = AppState.getAd("int_ad")
                                ?.sumReadyRevenue(AdPrefs.getInterstitialShowCount()) ?: 0.0
                            val rewardRevenue = AppState.getAd("reward_ad")
                                ?.sumReadyRevenue(1) ?: 0.0

                            // 按已就绪广告的收益比价选择展示方式
                            when {
                                // This case is checked first, so when interstitial and rewarded
                                // revenue are both 0.0, a reward ad is requested behind a loading
                                // popup even if native revenue is higher. counter is the
                                // BooleanRef shared by the popup closer and ShowRewardHandler.
                                instRevenue == 0.0 && rewardRevenue == 0.0 -> {
                                    val counter = Ref.BooleanRef()
                                    val loadingPopup =
                                        AdLoadingDialog(
                                            activity,
                                            LoadingPopupCloser(
                                                "detail_ad_unlock",
                                                counter,
                                                0
                                            )
                                        )
                                    loadingPopup.show()
                                    adShower.requestRewardAd(
                                        "detail_ad_unlock", ShowRewardHandler(
                                            counter,
                                            loadingPopup,
                                            activity,
                                            "detail_ad_unlock",
                                            nothingCallBack,
                                            closeCallBack,
                                            null,
                                            0
                                        )
                                    )
                                    activity.blockResultListener = shortPlayBlockResultListener
                                }

                                // Native wins only when it is strictly above both others. For
                                // example, native 0.5, interstitial 0.3 and reward 0.2 opens
                                // FullScreenNativeAd, whose static callbacks are assigned before
                                // startActivity.
                                nativeRevenue > instRevenue && nativeRevenue > rewardRevenue -> {
                                    FullScreenNativeAd.onShowCallback = showCallBack
                                    FullScreenNativeAd.onEmptyCallback = reloadCallBack
                                    FullScreenNativeAd.onPendingCallback = nothingCallBack
                                    FullScreenNativeAd.onCloseCallback = closeCallBack
                                    val params = arrayOf<Pair<String, Any?>>(
                                        "params_is_reward" to true,
                                        "params_scenes" to "detail_ad_unlock"
                                    )
                                    val intent = Intent(activity, FullScreenNativeAd::class.java)
                                    if (params.isNotEmpty()) {
                                        IntentExtras.putExtras(intent, *params)
                                    }
                                    activity.startActivity(intent)
                                    activity.blockResultListener = shortPlayBlockResultListener
                                }

                                // The interstitial must likewise be strictly highest. Ties, such
                                // as native 0.3 and interstitial 0.3 with reward 0.1, fall through
                                // to the rewarded video below.
                                instRevenue > nativeRevenue && instRevenue > rewardRevenue -> {
                                    adShower.showInterstitialList(
                                        1,
                                        0,
                                        System.currentTimeMillis(),
                                        activity,
                                        "detail_ad_unlock", closeCallBack, null, nothingCallBack
                                    )
                                    activity.blockResultListener = shortPlayBlockResultListener
                                }

                                else -> {
                                    adShower.showRewardedVideoAlways(
                                        activity, "detail_ad_unlock", showCallBack, reloadCallBack,
                                        {},
                                        onClose = closeCallBack
                                    )
                                    activity.blockResultListener = shortPlayBlockResultListener
                                }
                            }
                            // Every ad branch stores the SDK's block listener and returns here, so
                            // the unlock dialog opens only when the ad path was not taken.
                            return
                        }
                    }
                    // The dialog is kept in detailAdapter so the isActive() check above can see it
                    // on later calls. It is filled with the play info and the episode to unlock
                    // before it is shown.
                    val dialog = UnlockVideoDialog()
                    activity.detailAdapter = dialog
                    dialog.apply {
                        isUnlocking = true
                        playInfo = info
                        episode = index
                    }
                    dialog.showUnlockPopup(activity.supportFragmentManager)
                }
            } else if (index >= info.freeEpisodes + 2) {
                val msg = activity.getString(R.string.unlock_previous)
                StringFormatHelper.showToast(msg, 1, Handler(Looper.getMainLooper()))
            }
        }
        // This line is reached by the coin unlock, dialog, toast and no-info paths. The early
        // returns skip it, apart from the isLoading branch, which stores the listener itself.
        activity.blockResultListener = shortPlayBlockResultListener
    }

    /**
     * 视频信息获取后
     */
    override fun onVideoInfoFetched(
        shortPlay: ShortPlay?,
        index: Int,
        videoPlayInfo: PSSDK.VideoPlayInfo?,
    ) {
        // The play info is stored even when null, while the resolution label changes only when
        // info is present, showing currentResolution for the video type.
        activity.videoPlayInfo = videoPlayInfo
        if (videoPlayInfo != null) {
            activity.binding.tvResolution.setText(
                videoPlayInfo.currentResolution.toString(VideoRef.TYPE_VIDEO)
            )
        }
    }
}
