/*
 * Runs the detail screen for one short play and wires its views, view model and event channels
 * into a single activity. The binding is built by looking up every required view, and the setup
 * overrides then attach click and progress handlers, LiveData observers and channel collectors.
 * Those handlers receive the activity itself, so they share its mutable state: the player
 * fragment, current episode index, unlock dialog, exit and pause flags. The reward countdown is
 * restarted or hidden through member and companion helpers, and every exit, including system back,
 * goes through closeVideo.
 */
package com.tv.reelrocket.ui.video

import androidx.viewbinding.ViewBindings

import analytics.AnalyticsEvent
import analytics.AnalyticsParam
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.activity.OnBackPressedCallback
import androidx.lifecycle.Lifecycle
import com.airbnb.lottie.LottieAnimationView
import com.bytedance.sdk.shortplay.api.PSSDK
import com.bytedance.sdk.shortplay.api.ShortPlayFragment
import com.drake.statelayout.StateLayout
import com.tv.reelrocket.R
import com.tv.reelrocket.data.model.PlayIndexVideoEvent
import com.tv.reelrocket.data.model.PurchaseVideoSuccess
import com.tv.reelrocket.data.model.RefreshHomeRecord
import com.tv.reelrocket.data.model.ShortPlayInfo
import com.tv.reelrocket.data.model.ShowFloatPlay
import com.tv.reelrocket.ui.base.BaseActivity
import com.tv.reelrocket.ui.pop.HotDramaRecommendPop
import com.tv.reelrocket.weight.CircularProgressBar
import com.tv.reelrocket.weight.autosize.AutofitTextView
import kotlin.Pair as Pair2
import app.binding.DetailPageBinding
import app.me.login.IntentExtraDelegate as ExtraValueProvider
import helper.ClickListenerAdapter
import ktx.ExtraProperty as ExtraPropertyDelegate
import listener.ButtonClickListener
import app.api.ForwardingObserver
import observer.ActivityContentObserver
import app.prefs.AdIdPrefs as AppPrefs
import app.unlock.UnlockVideoDialog
import abtest.AppUtils
import abtest.ScopeHelpers
import app.ellatia.DetailLoadCoroutine
import videodetail.GlobalEventHandler
import app.ellatia.VideoDetailErrorHandler as LoadStateHandler
import app.ellatia.LoginPopCollector
import app.ellatia.VideoEventHandler as PlayEventHandler
import app.ellatia.videoPlayControlCollector
import app.ellatia.handlePurchaseSuccess
import app.ellatia.purchaseVideoCollector
import app.ellatia.purchaseVideoSuccessCollector
import app.ellatia.RecommendOfferCollector
import app.ellatia.ResetCountDownCollector
import app.ellatia.ResolutionPopupLauncher
import app.ellatia.RewardInfoLoader
import app.ellatia.ShortPlayViewModel
import app.ellatia.UnlockTipsCollector
import app.ellatia.VideoDetailHandler as VideoDetailCallback
import videodetail.VideoEventHandler
import videodetail.ViewSetupCoroutine
import com.drake.channel.sendEvent
import kotlinx.coroutines.Dispatchers
import com.drake.net.utils.scopeNetLife
import com.drake.channel.ChannelScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.coroutineScope
import app.ellatia.ToggleCollect

class VideoDetailActivity : BaseActivity<DetailPageBinding>() {

    var isLoading = false
    var unlockDialog: UnlockVideoDialog? = null
    /**
     * Held while a play is running; closeVideo stops it and sets it to null, after which
     * pausePlayback and other safe calls on it do nothing.
     */
    var shortPlayFragment: ShortPlayFragment? = null
    var shortPlayInfo: ShortPlayInfo? = null
    /**
     * Read by closeVideo: a value of 0 or less makes it fall back to playNextIndex when reporting
     * which episode to play next.
     */
    var currentPlayIndex = 0
    var videoPlayInfo: PSSDK.VideoPlayInfo? = null
    var isPaused = false
    /**
     * Set to true by pausePlayback and closeVideo; no code in this class sets it back to false.
     */
    var isExiting = false
    var retryCount = 0
    var blockResultListener: PSSDK.ShortPlayBlockResultListener? = null
    val viewModel by viewModels<ShortPlayViewModel>()
    /**
     * Read from the intent extra SHORT_PLAY_ID, falling back to 0L when the extra is absent; it is
     * sent with the analytics event and the next-episode event.
     */
    val shortPlayId: Long by ExtraPropertyDelegate(ExtraValueProvider("SHORT_PLAY_ID", 0L, 5))
    val sdkType: Int by ExtraPropertyDelegate(ExtraValueProvider("SHORT_PLAY_SDK_TYPE", 0, 6))
    val openSource: String by ExtraPropertyDelegate(ExtraValueProvider("open_Source", "", 7))

    // The extra key is taken from the property name
    val playNextIndex: Int by ExtraPropertyDelegate(ExtraValueProvider(null, 0, 8))
    /**
     * Bound to the main looper; onDestroy removes all of its pending callbacks and messages, so
     * nothing posted through it runs after the activity is gone.
     */
    val handler = Handler(Looper.getMainLooper())
    val initialState = 1
    /**
     * Reset to 0 each time the reward countdown restarts.
     */
    var rewardCount = 0
    /**
     * Created enabled, so system back never finishes the activity directly and always runs the
     * full closeVideo sequence instead.
     */
    val onBackPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() = closeVideo()
    }
    /**
     * Registered in onStart and unregistered in onStop, so it only receives media changes while
     * the screen is visible.
     */
    val contentObserver = ActivityContentObserver(this)

    // Hides the reward countdown together with its ad and tips views
    fun hideCountDownReward() {
        // Stopping the Lottie animation first keeps it from running while hidden.
        binding.countDownReward.cancelAnimation()
        binding.countDownReward.visibility = View.GONE
        binding.circularProgressBar.visibility = View.GONE
        binding.ivAd.visibility = View.GONE
        binding.tvQianDaiTips.visibility = View.GONE
        binding.ivQianDaiTips.visibility = View.GONE
    }

    /**
     * Marks the screen as exiting before pausing; when no fragment is held it only sets the flag.
     */
    fun pausePlayback() {
        isExiting = true
        shortPlayFragment?.pausePlay()
    }

    // Restarts the reward countdown animation with the configured duration in seconds
    fun startCountDownReward() {
        rewardCount = 0
        binding.ivAd.visibility = View.GONE
        binding.tvQianDaiTips.visibility = View.GONE
        binding.ivQianDaiTips.visibility = View.GONE
        // The asset is set again on every restart, so each countdown plays the animation from its
        // start.
        binding.countDownReward.setAnimation("lottie_video_detail_reward_count_down.json")
        binding.countDownReward.playAnimation()
        binding.circularProgressBar.progress = 0f
        // Preferences are created lazily here, which is what lets the non-null assertion below
        // hold on this path.
        if (AppPrefs.sharedPreferences == null) {
            AppPrefs.sharedPreferences = AppPrefs.createPrefs()
        }
        // The bar fills from 0 to 100 over the stored seconds times 1000: a stored 3 gives 3000
        // ms, and a missing key falls back to 5, giving 5000 ms.
        binding.circularProgressBar.animateProgress(
            100f,
            AppPrefs.sharedPreferences!!.getInt("sp_video_detail_count_down", 5) * 1000L
        )
    }

    /**
     * Looks up each required child in a fixed order and returns the binding only when all are
     * found; id always holds the view being checked, so a failure can name the first missing one.
     */
    override fun createBinding(): DetailPageBinding {
        val view = layoutInflater.inflate(R.layout.activity_video_detail, null, false)
        var id = R.id.btnLikeIt
        val btnLikeIt = ViewBindings.findChildViewById(view, id) as ImageView?
        if (btnLikeIt != null) {
            id = R.id.btnList
            val btnList = ViewBindings.findChildViewById(view, id) as ImageView?
            if (btnList != null) {
                id = R.id.btnResolution
                val btnResolution = ViewBindings.findChildViewById(view, id) as ImageView?
                if (btnResolution != null) {
                    id = R.id.circularProgressBar
                    val circularProgressBar = ViewBindings.findChildViewById(view, id) as CircularProgressBar?
                    if (circularProgressBar != null) {
                        id = R.id.countDownReward
                        val countDownReward = ViewBindings.findChildViewById(view, id) as LottieAnimationView?
                        if (countDownReward != null) {
                            id = R.id.flContainer
                            val flContainer = ViewBindings.findChildViewById(view, id) as FrameLayout?
                            if (flContainer != null) {
                                id = R.id.groupBtn
                                val groupBtn = ViewBindings.findChildViewById(view, id) as Group?
                                if (groupBtn != null) {
                                    id = R.id.haha
                                    val haha = ViewBindings.findChildViewById(view, id) as Button?
                                    if (haha != null) {
                                        id = R.id.ivAd
                                        val ivAd = ViewBindings.findChildViewById(view, id) as ImageView?
                                        if (ivAd != null) {
                                            id = R.id.ivQianDaiTips
                                            val ivQianDaiTips = ViewBindings.findChildViewById(view, id) as ImageView?
                                            if (ivQianDaiTips != null) {
                                                id = R.id.stateLayout
                                                val stateLayout = ViewBindings.findChildViewById(view, id) as StateLayout?
                                                if (stateLayout != null) {
                                                    id = R.id.tvAdd
                                                    // tvAdd and tvList are only checked for presence;
                                                    // neither is passed into the binding.
                                                    if ((ViewBindings.findChildViewById(view, id) as AutofitTextView?) != null) {
                                                        id = R.id.tvList
                                                        if ((ViewBindings.findChildViewById(view, id) as AutofitTextView?) != null) {
                                                            id = R.id.tvQianDaiTips
                                                            val tvQianDaiTips = ViewBindings.findChildViewById(view, id) as TextView?
                                                            if (tvQianDaiTips != null) {
                                                                id = R.id.tvResolution
                                                                val tvResolution = ViewBindings.findChildViewById(view, id) as AutofitTextView?
                                                                if (tvResolution != null) {
                                                                    // The root view is cast to ConstraintLayout, so a
                                                                    // layout with a different root type fails here with
                                                                    // a ClassCastException.
                                                                    return DetailPageBinding(
                                                                        view as ConstraintLayout, btnLikeIt,
                                                                        btnList, btnResolution, circularProgressBar,
                                                                        countDownReward, flContainer, groupBtn,
                                                                        haha, ivAd, ivQianDaiTips, stateLayout,
                                                                        tvQianDaiTips, tvResolution
                                                                    )
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null: if btnLikeIt is found but btnList is not, id
        // is still R.id.btnList and the message names that resource.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    /**
     * Logs the detail-page show event with the open source and play id, then starts reward info
     * loading and the first page load.
     */
    override fun initListeners() {
        AppUtils.trackAnalyticsEvent(
            AnalyticsEvent.DRAMA_DETAIL_SHOW,
            Pair2(AnalyticsParam.SHOW, "drama_detail_page"),
            Pair2(AnalyticsParam.SOURCE, openSource),
            Pair2(AnalyticsParam.ID, shortPlayId)
        )
        // The reward loader runs in a scope attached to the view model, not to the activity.
        viewModel.scopeNetLife(block = RewardInfoLoader(this))
        showLoadingState()
    }

    override fun initData() {
        // Both observers use the activity as lifecycle owner, so their callbacks stop once it is
        // destroyed.
        viewModel.shortPlayLiveData.observe(this, ForwardingObserver(6, VideoDetailCallback(this, 5)))
        viewModel.purchaseObserver.observe(this, ForwardingObserver(6, VideoDetailCallback(this, 6)))
        // Each collector runs in its own ChannelScope that is cancelled at ON_DESTROY, so no
        // channel event reaches a destroyed activity.
        ChannelScope(this, Lifecycle.Event.ON_DESTROY).launch(block = ResetCountDownCollector(arrayOf<String>(), VideoEventHandler(this, null, 0), null))
        ChannelScope(this, Lifecycle.Event.ON_DESTROY).launch(block = LoginPopCollector(arrayOf<String>(), VideoEventHandler(this, null, 1), null))
        ChannelScope(this, Lifecycle.Event.ON_DESTROY).launch(block = RecommendOfferCollector(arrayOf<String>(), GlobalEventHandler(0, null), null))
        ChannelScope(this, Lifecycle.Event.ON_DESTROY).launch(block = UnlockTipsCollector(arrayOf<String>(), VideoEventHandler(this, null, 2), null))
        // The received event is cast to PurchaseVideoSuccess; any other type here would throw a
        // ClassCastException.
        ChannelScope(this, Lifecycle.Event.ON_DESTROY).launch { purchaseVideoSuccessCollector(arrayOf<String>()) { handlePurchaseSuccess(it as PurchaseVideoSuccess) } }
        ChannelScope(this, Lifecycle.Event.ON_DESTROY).launch { videoPlayControlCollector(arrayOf<String>(), PlayEventHandler(this@VideoDetailActivity, null, 0)) }
        ChannelScope(this, Lifecycle.Event.ON_DESTROY).launch { purchaseVideoCollector(arrayOf<String>(), PlayEventHandler(this@VideoDetailActivity, null, 1)) }
        viewModel.unlockedVideoIds.observe(this, ForwardingObserver(6, VideoDetailCallback(this, 3)))
        viewModel.loading.observe(this, ForwardingObserver(6, VideoDetailCallback(this, 4)))
    }

    /**
     * Paints a black status bar and sets FLAG_SECURE, which blocks screenshots and shows the
     * window as blank on non-secure displays.
     */
    override fun initView() {
        val color = Color.parseColor("#000000")
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window?.statusBarColor = color
        window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
        // Without this callback, back would skip the events and result that closeVideo sends.
        onBackPressedDispatcher.addCallback(onBackPressedCallback)
        // View setup runs in the activity's network scope, so it is cancelled together with the
        // activity.
        scopeNetLife(block = ViewSetupCoroutine(this, null))
        binding.countDownReward.setOnClickListener(ClickListenerAdapter(VideoDetailCallback(this, 1)))
        binding.circularProgressBar.setOnProgressChangeListener(VideoDetailCallback(this, 2))
        binding.btnList.setOnClickListener(ClickListenerAdapter(VideoDetailCallback(this, 7)))
        binding.btnLikeIt.setOnClickListener(ClickListenerAdapter(VideoDetailCallback(this, 9)))
        binding.btnResolution.setOnClickListener(ClickListenerAdapter(ResolutionPopupLauncher(this)))
        // Handles the state layout's error state, using the same handler class that
        // showLoadingState uses for load failures.
        binding.stateLayout.onError(LoadStateHandler(this, 0))
        binding.haha.visibility = View.GONE
        binding.haha.setOnClickListener(ButtonClickListener(2))
    }


    /**
     * Pending handler work is dropped before super.onDestroy tears the activity down.
     */
    override fun onDestroy() {
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        // Kept in step with the lifecycle so handlers can check whether the screen is in the
        // foreground.
        isPaused = true
    }

    override fun onResume() {
        super.onResume()
        isPaused = false
    }

    override fun onStart() {
        super.onStart()
        // The true flag also reports changes to URIs below the external images URI, not only to
        // that exact URI.
        contentObserver.context.contentResolver.registerContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, true, contentObserver)
    }

    override fun onStop() {
        super.onStop()
        contentObserver.context.contentResolver.unregisterContentObserver(contentObserver)
    }

    /**
     * Runs the exit steps in order: refresh the home record, offer the floating player when opened
     * from the homepage, stop and drop the player, report the next episode, then either show the
     * recommendation popup or finish with a result. For example, playNextIndex 3 with
     * currentPlayIndex 0 reports 3, with currentPlayIndex 5 it reports 5, and playNextIndex 0
     * reports nothing.
     */
    fun closeVideo() {
        sendEvent(RefreshHomeRecord())
        if (openSource == "homepage") {
            shortPlayInfo?.let {
                // Sent only when a play has loaded; with shortPlayInfo null no floating player
                // event goes out.
                sendEvent(ShowFloatPlay("homepage", it))
            }
        }
        isExiting = true
        // Stopping before the reference is cleared ends playback; after this, later calls through
        // the fragment field reach nothing.
        shortPlayFragment?.stopPlay()
        shortPlayFragment = null
        if (playNextIndex > 0) {
            val realIndex = if (currentPlayIndex <= 0) playNextIndex else currentPlayIndex
            sendEvent(PlayIndexVideoEvent(realIndex, shortPlayId))
        }
        // On the popup path this method neither sets a result nor finishes the activity.
        if (viewModel.shouldShowHotRecommend()) {
            val recommends = viewModel.hotDramaList
            HotDramaRecommendPop(this@VideoDetailActivity, recommends!!, VideoDetailCallback(this, 0)).showPopup()
        } else {
            setResult(450001)
            finish()
        }
    }

    /**
     * Shows the loading view and then starts the detail load; any thrown error goes to the
     * load-state handler together with the scope that caught it.
     */
    fun showLoadingState() {
        binding.stateLayout.showLoading()
        scopeNetLife(block = DetailLoadCoroutine(this, null)).catch { LoadStateHandler(this@VideoDetailActivity, 1)(this, it) }
    }

    /** The unlock sheet in use, under the name the unlock handlers use. */
    var detailAdapter: UnlockVideoDialog?
        get() = unlockDialog
        set(value) {
            // Writes the same field as unlockDialog, so both names always refer to the same
            // dialog.
            unlockDialog = value
        }

    /** The episode an ad unlock from the unlock sheet is for. */
    var currentEpisode = 0

    fun getShortPlayId2() = shortPlayId
    fun getSdkId() = shortPlayId
    /**
     * The JVM name keeps this method apart from the getter that the sdkType property already
     * compiles to, since both would be named getSdkType.
     */
    @JvmName("sdkTypeOf")
    fun getSdkType() = sdkType
    fun getSdkType2() = sdkType
    fun getPlayNextIndex2() = playNextIndex

    /** The collect button: toggles ellatia/collect/v1 and the button's state. */
    suspend fun onFeedbackClickCore() = coroutineScope { ToggleCollect(this@VideoDetailActivity)(this) }

    /**
     * Forwarders that take the activity explicitly; startCountDown and refreshPage both restart
     * the reward countdown in the same way.
     */
    companion object {
        fun pausePlayback(activity: VideoDetailActivity) = activity.pausePlayback()
        fun startCountDown(activity: VideoDetailActivity) = activity.startCountDownReward()
        fun hideRewardViews(activity: VideoDetailActivity) = activity.hideCountDownReward()
        /**
         * Reads the property directly rather than calling the instance method of the same name.
         */
        fun getSdkType2(activity: VideoDetailActivity) = activity.sdkType

        /** After a timed reward is claimed: the countdown starts over. */
        fun refreshPage(activity: VideoDetailActivity) = activity.startCountDownReward()
    }
}
