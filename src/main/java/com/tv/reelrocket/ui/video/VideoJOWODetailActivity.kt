/*
 * Shows the detail page of one short play, whose id, SDK type, source and index come from intent
 * extras. initData logs a show event, starts the rank-list fetch from the view model and loads the
 * play through LoadEllatiaInfo. Results come back as EllatiaViewModel LiveData, which the
 * observers in initListeners copy into shortPlayInfo, the StateLayout and the like and list
 * buttons; bus events for unlock tips, purchases and play control go to helper classes given this
 * activity. Every system back goes to closeVideo, which notifies the home page and either shows
 * the hot-drama pop or finishes with result 450001.
 */
package com.tv.reelrocket.ui.video

import analytics.AnalyticsEvent
import analytics.AnalyticsParam
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import com.drake.channel.receiveEvent
import com.drake.statelayout.StateLayout
import com.tv.reelrocket.R
import com.tv.reelrocket.ReelRocketAPP
import com.tv.reelrocket.data.model.ShortPlayInfo
import com.tv.reelrocket.ui.base.BaseActivity
import com.drake.net.utils.scopeNetLife as launch
import databinding.JoVideoDetailBinding
import app.unlock.UnlockVideoDialog
import app.me.login.IntentExtraDelegate
import kotlinx.coroutines.Dispatchers
import ktx.DebounceClickListener
import ktx.ExtraProperty
import observer.ActivityContentObserver as ObserverHelper
import ellatia.EllatiaViewModel
import app.ui.SystemUtils
import abtest.AppUtils
import app.ellatia.LoadEllatiaInfo
import app.ellatia.PurchaseEventHandler
import app.ellatia.DetailClickListener
import com.drake.channel.sendEvent
import com.drake.net.utils.scopeNetLife
import com.tv.reelrocket.data.model.RefreshHomeRecord
import com.tv.reelrocket.data.model.ShowFloatPlay
import com.tv.reelrocket.data.model.UnlockTipsEvent
import com.tv.reelrocket.data.model.PurchaseVideoEvent as PurchaseEvent
import com.tv.reelrocket.data.model.PurchaseVideoSuccess as PurchaseSuccessEvent
import com.tv.reelrocket.data.model.VideoPlayControlEvent as VideoControlEvent
import com.tv.reelrocket.ui.pop.HotDramaRecommendPop
import app.home.EventDispatchLambda

class VideoJOWODetailActivity: BaseActivity<JoVideoDetailBinding>() {

    val viewModel by viewModels<EllatiaViewModel>()

    val shortPlayId: Long by ExtraProperty(IntentExtraDelegate("SHORT_PLAY_ID", 0L))
    val sdkType: Int by ExtraProperty(IntentExtraDelegate("SHORT_PLAY_SDK_TYPE", 0))

    var currentIndex = 0
    private val openSource: String by ExtraProperty(IntentExtraDelegate("open_Source", ""))

    var pageAdapter: UnlockVideoDialog? = null
    val playNextIndex: Int by ExtraProperty(IntentExtraDelegate(null, 0))
    var shortPlayInfo: ShortPlayInfo? = null

    // Watches the external image store while the screen is visible
    private val mediaObserver = ObserverHelper(this)
    var handler: Handler? = null

    private val backPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            closeVideo()
        }
    }

    /**
     * Checks each required child in a fixed order and keeps the id being checked in missingId, so
     * the first lookup that returns null leaves its id for the exception below; if btnList is
     * absent, the message names R.id.btnList. tvLikeIt and tvList are only checked for presence
     * and are not passed to the binding.
     */
    override fun createBinding(): JoVideoDetailBinding {
        val view = layoutInflater.inflate(R.layout.activity_jo_video_detail, null, false)
        var missingId = R.id.btnHaha
        val btnHaha = ViewBindings.findChildViewById<Button>(view, missingId)
        if (btnHaha != null) {
            missingId = R.id.btnLikeIt
            val btnLikeIt = ViewBindings.findChildViewById<ImageView>(view, missingId)
            if (btnLikeIt != null) {
                missingId = R.id.btnList
                val btnList = ViewBindings.findChildViewById<ImageView>(view, missingId)
                if (btnList != null) {
                    missingId = R.id.containerFg
                    val containerFg = ViewBindings.findChildViewById<FrameLayout>(view, missingId)
                    if (containerFg != null) {
                        missingId = R.id.stateLayout
                        val stateLayout = ViewBindings.findChildViewById<StateLayout>(view, missingId)
                        if (stateLayout != null) {
                            missingId = R.id.tvLikeIt
                            if (ViewBindings.findChildViewById<TextView>(view, missingId) != null) {
                                missingId = R.id.tvList
                                if (ViewBindings.findChildViewById<TextView>(view, missingId) != null) {
                                    return JoVideoDetailBinding(
                                        view as ConstraintLayout,
                                        btnHaha,
                                        btnLikeIt,
                                        btnList,
                                        containerFg,
                                        stateLayout
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun initData() {
        AppUtils.trackAnalyticsEvent(
            AnalyticsEvent.DRAMA_DETAIL_SHOW,
            AnalyticsParam.SHOW to "drama_detail_page",
            AnalyticsParam.SOURCE to openSource,
            AnalyticsParam.ID to shortPlayId
        )

        // Started from viewModel on the IO dispatcher; loadDetail below runs without waiting for
        // it.
        viewModel.launch(Dispatchers.IO) {
            viewModel.getPlayListRank()
        }

        loadDetail()
    }

    override fun initListeners() {
        // The shortPlayInfo stored here is read by the like button, resumeVideo,
        // playCurrentEpisode and closeVideo, each of which skips its work while it is still null.
        viewModel.shortPlayInfoData.observe(this) {
            shortPlayInfo = it
            binding.stateLayout.showContent()
        }
        viewModel.collectState.observe(this) {
            binding.btnLikeIt.isSelected = it
        }
        // Any emission dismisses the sheet shown last, if one was.
        viewModel.unlockState.observe(this) {
            pageAdapter?.dismiss()
        }
        viewModel.loadingState.observe(this) {
            if (it) binding.stateLayout.showLoading() else binding.stateLayout.showContent()
        }

        // The counter cycles before dispatch: from 0 it becomes 1, and from 1 it reaches 2 and
        // wraps to 0, so the handler sees 1 and 0 in turn. EventDispatchLambda is built with this
        // activity and 4, then invoked with the receiver scope and the event.
        receiveEvent<UnlockTipsEvent> {
            it.unlockCount++
            if (it.unlockCount >= 2) {
                it.unlockCount = 0
            }
            EventDispatchLambda(this@VideoJOWODetailActivity, 4)(this, it)
        }
        // A new PurchaseEventHandler bound to this activity is made for each event.
        receiveEvent<PurchaseSuccessEvent> {
            PurchaseEventHandler(this@VideoJOWODetailActivity).onPurchaseSuccess(it)
        }

        receiveEvent<VideoControlEvent> {
            resumeVideo()
        }

        receiveEvent<PurchaseEvent> {
            PurchaseEventHandler(this@VideoJOWODetailActivity).onPurchaseEvent(it)
        }

        // Enabled state and visibility come from separate LiveData, so the list button can be
        // visible but disabled while the recommendation list is empty.
        viewModel.recommendData.observe(this) {
            binding.btnList.isEnabled = it.isNotEmpty()
        }
        viewModel.canShowRecommendData.observe(this) {
            binding.btnList.visibility = if (it) View.VISIBLE else View.GONE
        }

    }

    override fun initView() {

        SystemUtils.setImmersive(this, 0, null)
        // Keeps screenshots and screen recordings out of this screen
        window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
        // The callback is enabled from creation, so every system back goes through closeVideo
        // instead of the default finish.
        onBackPressedDispatcher.addCallback(backPressedCallback)
        // Main-looper handler; onDestroy clears its queue and drops it.
        handler = Handler(Looper.getMainLooper())
        // A refresh from the StateLayout repeats the whole load.
        binding.stateLayout.onRefresh { loadDetail() }

        binding.btnList.setOnClickListener(DebounceClickListener {
            DetailClickListener(this@VideoJOWODetailActivity, 0).onClick(it)
        })

        binding.btnHaha.setOnClickListener {
        }

        binding.btnHaha.visibility = View.GONE

        // Does nothing until shortPlayInfo is loaded; the button's selected state is updated only
        // through collectState, not here.
        binding.btnLikeIt.setOnClickListener(DebounceClickListener {
            shortPlayInfo?.let { viewModel.collectShortPlay(it) }
        })

    }

    fun loadDetail() {
        // Only a failure is handled here, by showing the error state; content is shown by the
        // shortPlayInfoData and loadingState observers.
        binding.stateLayout.showLoading(refresh = false)
        scopeNetLife {
            LoadEllatiaInfo(this@VideoJOWODetailActivity)(this)
        }.catch { binding.stateLayout.showError() }
    }

    fun resumeVideo() {
        // Copies the loaded play into the app-wide globalShortPlayInfo; when nothing is loaded the
        // global value stays unchanged.
        shortPlayInfo?.let {
            ReelRocketAPP.instance.globalShortPlayInfo = it
        }
    }

    override fun onDestroy() {
        // Passing null removes every pending callback and message, so none run after the activity
        // is destroyed.
        handler?.removeCallbacksAndMessages(null)
        handler = null
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onStart() {
        super.onStart()
        // With notifyForDescendants set to true, changes under any child URI of the image store
        // also reach the observer; pairing this with onStop keeps it registered only while the
        // activity is started.
        contentResolver.registerContentObserver(
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
            true,
            mediaObserver
        )
    }

    override fun onStop() {
        super.onStop()
        contentResolver.unregisterContentObserver(mediaObserver)
    }

    /** The names the JOWO handlers use. */
    @JvmName("shortPlayIdOf")
    fun getShortPlayId() = shortPlayId
    /**
     * JvmName avoids JVM signature clashes, since the properties shortPlayId and shortPlayId3
     * already compile to getShortPlayId() and getShortPlayId3().
     */
    @JvmName("shortPlayId3Of")
    fun getShortPlayId3() = shortPlayId
    val shortPlayId3 get() = shortPlayId

    /**
     * Plays shortPlayInfo.current on this page (there is no JOWO player in this app, so the page
     * only keeps its place); a locked episode first goes through the unlock.
     */
    fun playCurrentEpisode() {
        val info = shortPlayInfo ?: return
        currentIndex = info.current
        // An episode counts as locked when its index is above freeEpisodes: with freeEpisodes 5,
        // episode 5 only moves currentIndex, while episode 6 also sends PurchaseEvent(6), which
        // this activity's own receiver passes to PurchaseEventHandler.
        if (info.current > info.freeEpisodes) sendEvent(PurchaseEvent(info.current))
    }

    /** Leaving: the home page's record and float bar, then the hot-drama pop when it may show. */
    fun closeVideo() {
        sendEvent(RefreshHomeRecord())
        // The float bar event is sent only for the "homepage" source and only once a play is
        // loaded.
        if (openSource == "homepage") {
            shortPlayInfo?.let { sendEvent(ShowFloatPlay("homepage", it)) }
        }
        // Both branches set 450001, but with the pop the activity finishes only from the pop's
        // callback and stays open while the pop is showing.
        if (viewModel.shouldShowHotRecommend()) {
            HotDramaRecommendPop(this, viewModel.hotDramaList!!) {
                setResult(450001)
                finish()
            }.showPopup()
        } else {
            setResult(450001)
            finish()
        }
    }
}
