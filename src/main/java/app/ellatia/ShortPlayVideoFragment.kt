/*
 * Hosts one short play on a pager page: it reads a ShortPlayInfo from its arguments, embeds the
 * SDK detail fragment into flContainer for sdkType 0 and routes the list, watch-all and like
 * buttons to ShortsTabHandler. Two bus collectors, scoped to ON_DESTROY, pass play-index and
 * play-control events to PlayControlHandler. isPaused, set in onPause and cleared in onResume, is
 * the shared flag that ShortPlayDetailListener2 reads to pause or stop playback. A delayed
 * TaskRunnable is posted when menu visibility turns on and removed when it turns off or the
 * fragment detaches.
 */
package app.ellatia

import androidx.viewbinding.ViewBindings

import abtest.ScopeHelpers
import abtest.ScopeHelpers.Companion.launchUntilLifecycleDestroyed
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import app.binding.ViewPagerVideoBinding
import base.BaseFragment
import com.airbnb.lottie.LottieAnimationView
import com.bytedance.sdk.shortplay.api.PSSDK
import com.bytedance.sdk.shortplay.api.ShortPlay
import com.bytedance.sdk.shortplay.api.ShortPlayFragment
import com.tv.reelrocket.R
import com.tv.reelrocket.ReelRocketAPP
import com.tv.reelrocket.data.model.ShortPlayInfo
import extensions.onClick
import kotlinx.coroutines.launch
import reward.TaskRunnable
import util.StringFormatHelper
import com.drake.channel.ChannelScope

class ShortPlayVideoFragment : BaseFragment<ViewPagerVideoBinding>(R.layout.fragment_viewpager_video) {
    /**
     * Stays null until initNavigation finds shortPlayData; while null, no player is attached and
     * no state is loaded.
     */
    var shortPlayInfo: ShortPlayInfo? = null
    /**
     * Set only for sdkType 0, so the listener reaches it through safe calls.
     */
    var playerFragment: ShortPlayFragment? = null
    var isPaused: Boolean = false

    val viewModel by viewModels<EllatiaViewModel>()
    val mainHandler = Handler(Looper.getMainLooper())

    /**
     * Stays true only when there are no arguments; with arguments present, a missing key reads as
     * false.
     */
    var showFingerGuide = true

    override fun withArguments() {
        val args = arguments
        if (args != null) {
            showFingerGuide = args.getBoolean("hasShowFingerGuide")
        }
    }

    /**
     * The integer given to ShortsTabHandler picks its action: 0 for the list button, 1 for
     * watch-all, 3 for like.
     */
    override fun createViewModel() {
        val btnList = (binding!! as ViewPagerVideoBinding).btnList
        btnList.onClick(ShortsTabHandler(this, 0))
        val btnWatchAll = (binding!! as ViewPagerVideoBinding).btnWatchAll
        btnWatchAll.onClick(ShortsTabHandler(this, 1))
        val btnLikeIt = (binding!! as ViewPagerVideoBinding).btnLikeIt
        btnLikeIt.onClick(ShortsTabHandler(this, 3))
    }

    /**
     * Each collector runs in a ChannelScope bound to ON_DESTROY. Its empty types array sets no tag
     * filter, and PlayControlHandler gets mode 0 for index events and 1 for control events.
     */
    override fun onViewBound() {
        val indexHandler = PlayControlHandler(this, null, 0)
        ChannelScope(this, Lifecycle.Event.ON_DESTROY).launch(block = PlayIndexEventCollector(emptyArray(), indexHandler))
        val controlHandler = PlayControlHandler(this, null, 1)
        ChannelScope(this, Lifecycle.Event.ON_DESTROY).launch(block = PlayControlEventCollector(emptyArray(), controlHandler))
    }

    override fun initNavigation() {
        // API 33 and above use the typed getParcelable; older versions use the untyped one. Either
        // gives null when there are no arguments.
        val shortPlayInfo = if (Build.VERSION.SDK_INT >= 33) {
            arguments?.let { it.getParcelable("shortPlayData", ShortPlayInfo::class.java) }
        } else {
            arguments?.getParcelable<ShortPlayInfo>("shortPlayData")
        }
        this.shortPlayInfo = shortPlayInfo
        if (shortPlayInfo != null) {
            val message = "ellatiaId=" + this.shortPlayInfo!!.id + "_sdkType=" + this.shortPlayInfo!!.sdkType
            ReelRocketAPP.instance
            attachDetailFragment()
            // State loading starts only after a play is found and attached, and the coroutine ends
            // when the lifecycle is destroyed.
            launchUntilLifecycleDestroyed { CollectStateLoader(this@ShortPlayVideoFragment).load(this) }
        }
    }

    fun attachDetailFragment() {
        val info = this.shortPlayInfo ?: return
        // A start index below 1 is raised to 1 and written back to the info, so a current of 0
        // starts playback at 1.
        if (info.current < 1) {
            info.current = 1
        }
        // Only sdkType 0 gets an embedded player; for any other type playerFragment stays null.
        if (info.sdkType == 0) {
            val ellatia = ShortPlay(info.id, info.title, info.total, info.progressState, info.desc, info.coverImage, info.language)
            // Hides the top-left close button and title, turns on display texts 2 and 3, starts at
            // info.current and plays a single item.
            val config = PSSDK.DetailPageConfig.Builder().hideLeftTopCloseAndTitle(true, null).displayTextVisibility(2, true).displayTextVisibility(3, true).startPlayIndex(info.current).playSingleItem(true)
            this.playerFragment = PSSDK.createDetailFragment(ellatia, config.build(), ShortPlayDetailListener2(this))
            this.playerFragment?.let { frag ->
                val fragManager = this.childFragmentManager
                val fragTransaction = fragManager.beginTransaction()
                // Using replace means a repeat call swaps out the previous player in flContainer
                // rather than stacking a second one.
                fragTransaction.replace(R.id.flContainer, frag)
                fragTransaction.commit()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDetach() {
        // Clears every pending callback, including a queued TaskRunnable, so none runs after the
        // fragment detaches.
        mainHandler.removeCallbacksAndMessages(null)
        super.onDetach()
    }

    override fun onPause() {
        super.onPause()
        this.isPaused = true
        this.shortPlayInfo?.sdkType
    }

    override fun onResume() {
        super.onResume()
        this.isPaused = false
        val info = this.shortPlayInfo
        if (info != null && info.sdkType == 1) {
            val message = "jowo_play_isPause=" + this.isPaused
            ReelRocketAPP.instance
        }
    }

    override fun setMenuVisibility(visible: Boolean) {
        super.setMenuVisibility(visible)
        if (visible) {
            // The TaskRunnable, created with code 3, runs 3000 ms after the page becomes visible
            // unless visibility turns off first.
            this.mainHandler.postDelayed(TaskRunnable(this, 3), 3000)
        }
        if (!visible) {
            this.mainHandler.removeCallbacksAndMessages(null)
        }
    }

    /**
     * Looks up each required view in order, and id always holds the one being checked. If, say,
     * lottieFinger is missing, the exception names that resource. btnTest and tvList must exist
     * but are not stored in the binding.
     */
    override fun bind(view: View): ViewPagerVideoBinding {
        // Holds the id of the view being looked up, for the error message.
        var id = R.id.btnLikeIt
        val btnLikeIt = ViewBindings.findChildViewById(view, id) as ImageView?
        if (btnLikeIt != null) {
            id = R.id.btnList
            val btnList = ViewBindings.findChildViewById(view, id) as ImageView?
            if (btnList != null) {
                id = R.id.btnTest
                if ((ViewBindings.findChildViewById(view, id) as Button?) != null) {
                    id = R.id.btnWatchAll
                    val btnWatchAll = ViewBindings.findChildViewById(view, id) as TextView?
                    if (btnWatchAll != null) {
                        id = R.id.flContainer
                        val flContainer = ViewBindings.findChildViewById(view, id) as FrameLayout?
                        if (flContainer != null) {
                            id = R.id.llWatchAll
                            val llWatchAll = ViewBindings.findChildViewById(view, id) as LinearLayout?
                            if (llWatchAll != null) {
                                id = R.id.lottieFinger
                                val lottieFinger = ViewBindings.findChildViewById(view, id) as LottieAnimationView?
                                if (lottieFinger != null) {
                                    id = R.id.tvList
                                    if ((ViewBindings.findChildViewById(view, id) as TextView?) != null) {
                                        return ViewPagerVideoBinding(view as ConstraintLayout, btnLikeIt, btnList, btnWatchAll, flContainer, llWatchAll, lottieFinger)
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        val missingId = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + missingId)
    }

    companion object {
        const val INITIAL = 0
    }
}
