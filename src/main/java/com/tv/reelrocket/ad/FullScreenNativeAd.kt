/*
 * Shows a full-screen, vertically scrolling list of cached native ads and reports the outcome
 * through static callbacks kept in the companion object. During view setup it reads the scene and
 * the reward flag from the launching intent and pulls ready ads from the shared native ad source.
 * If none are found it reports empty and finishes; otherwise it reports shown and starts two
 * countdown timers. onDestroy reports close, cancels both timers, destroys each listed ad and
 * clears all four callbacks, so a caller must set the callbacks again before every launch.
 */
package com.tv.reelrocket.ad

import androidx.viewbinding.ViewBindings

import android.os.Handler
import android.os.Looper
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import ads.reward.AdCountdownTimer
import ads.reward.AdItem
import app.binding.FullScreenAdBinding
import app.lifecycle.AppState
import com.drake.brv.utils.setup
import ads.BannerAd
import com.tv.reelrocket.R
import com.tv.reelrocket.ReelRocketAPP
import com.tv.reelrocket.ui.base.BaseActivity
import com.tv.reelrocket.util.ScrollSpeedLinearLayoutManger
import kotlin.jvm.internal.Ref

class FullScreenNativeAd :
    BaseActivity<FullScreenAdBinding>() {
    /**
     * The callbacks are static, so they outlive any one screen; both exit paths set them to null
     * so a later screen cannot fire stale ones.
     */
    companion object {
        var onShowCallback: (() -> Unit)? = null
        var onEmptyCallback: (() -> Unit)? = null
        var onPendingCallback: (() -> Unit)? = null
        var onCloseCallback: (() -> Unit)? = null
    }

    var instCountdownTimer: AdCountdownTimer? = null
    var countdownTimer: AdCountdownTimer? = null
    var scenes: String = ""
    val adList = ArrayList<AdItem>()
    /**
     * The display id is the creation time in milliseconds, fixed once per screen instance.
     */
    val params = hashMapOf(Pair("display_id", System.currentTimeMillis().toString()))

    var isReward = false

    override fun initView() {
        scenes = intent.getStringExtra("params_scenes") ?: ""
        isReward = intent.getBooleanExtra("params_is_reward", false)
        // Takes at most four ads, since the check passes at sizes 0 to 3; the loop ends only when
        // the source yields something other than a BannerAd, including null, and ads that are not
        // ready are skipped.
        while (adList.size <= 3) {
            val nativeAd = AppState.getAd("native_ad")
            val ad = nativeAd?.getCachedAd(scenes)
            if (ad !is BannerAd) {
                break
            }
            if (ad.isReady()) {
                // Each item gets its one-based position as its label, so four ads are labelled 1
                // to 4.
                adList.add(AdItem(ad, "${adList.size + 1}"))
            }
        }
        // The callbacks are cleared before finish, so when onDestroy later runs its close callback
        // is already null and only the empty callback fires for this launch.
        if (adList.isEmpty()) {
            ReelRocketAPP.instance.run {
                onEmptyCallback?.invoke()
                onShowCallback = null
                onEmptyCallback = null
                onPendingCallback = null
                onCloseCallback = null
            }
            finish()
            return
        } else {
            ReelRocketAPP.instance.run { onShowCallback?.invoke() }
        }
        binding.ivClose.setOnClickListener {
            finish()
        }
        // The close button starts hidden, and only the countdown text matching the ad kind is
        // shown.
        binding.ivClose.isVisible = false
        if (isReward) {
            binding.tvCountdownReward.isVisible = true
        } else {
            binding.tvCountdownInst.isVisible = true
        }
        val linearLayoutManager =
            ScrollSpeedLinearLayoutManger(this).apply {
                val displayMetrics = context.resources.displayMetrics
                // The speed scales with screen density, so density 2.0 gives 0.6.
                scrollSpeed = 0.3f * displayMetrics.density.toFloat() // 设置滚动速度
            }
        binding.recyclerAdView.layoutManager = linearLayoutManager
        binding.recyclerAdView.setup { }.apply {
            models = adList
        }

        // Rewarded ads count down 30 seconds, interstitial ones 5 seconds
        val countdownTime = Ref.LongRef()
        countdownTime.element = 5000L
        if (isReward) {
            countdownTime.element = 30000L
        }
//        实例化对象并调用start()
        AdCountdownTimer(
            countdownTime,
            this,
        ).also { countdownTimer = it }.start()
        AdCountdownTimer(
            this,
        ).also { instCountdownTimer = it }.start()
    }

    override fun createBinding(): FullScreenAdBinding {
        val view = layoutInflater.inflate(R.layout.activity_native_list, null, false)
        // id always holds the last view looked up, so the exception names the first missing one,
        // for example R.id.tvCountdownInst when that view is absent even though the close button
        // and list were found.
        var id = R.id.ivClose
        val ivClose = ViewBindings.findChildViewById(view, id) as ImageView?
        if (ivClose != null) {
            id = R.id.recycler_ad_view
            val recyclerAdView = ViewBindings.findChildViewById(view, id) as RecyclerView?
            if (recyclerAdView != null) {
                id = R.id.tvCountdownInst
                val tvCountdownInst = ViewBindings.findChildViewById(view, id) as TextView?
                if (tvCountdownInst != null) {
                    id = R.id.tvCountdownReward
                    val tvCountdownReward = ViewBindings.findChildViewById(view, id) as TextView?
                    if (tvCountdownReward != null) {
                        return FullScreenAdBinding(
                            view as LinearLayout,
                            ivClose,
                            recyclerAdView,
                            tvCountdownInst,
                            tvCountdownReward,
                        )
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun initListeners() {
    }

    override fun initData() {
    }

    override fun onDestroy() {
        super.onDestroy()
        ReelRocketAPP.instance.run { onCloseCallback?.invoke() }
        // Both timers are cancelled so neither can tick after the screen is gone, then each
        // collected ad is destroyed.
        countdownTimer?.cancel()
        countdownTimer = null
        instCountdownTimer?.cancel()
        instCountdownTimer = null
        adList.forEach {
            it.ad.destroy()
        }
        onShowCallback = null
        onEmptyCallback = null
        onPendingCallback = null
        onCloseCallback = null
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
    }

    // The back button is ignored on this screen
    override fun onBackPressed() {
    }

    val mainHandler = Handler(Looper.getMainLooper())
}
