/*
 * Shows a reward countdown: a circular progress bar animates from 0 to 100 over a duration read
 * from preferences while a Lottie animation plays, and the tip and ad images are hidden for that
 * time. The child views are looked up once in init and kept in binding, which both startCountDown
 * and the detach cleanup go through. On attach the view launches rewardInfoRefresh in a view scope
 * and observes countDownData through the view tree's lifecycle owner. On detach it drops the
 * progress listener, pending handler messages, the binding, the live data and the handler.
 */
package com.tv.reelrocket.weight

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.MutableLiveData
import abtest.ScopeHelpers
import listbinding.FeedbackItemBinder as RewardGroupHandler
import androidx.lifecycle.ViewTreeLifecycleOwner
import com.airbnb.lottie.LottieAnimationView
import androidx.viewbinding.ViewBindings
import com.tv.reelrocket.R
import app.binding.RewardCountDownBinding
import app.api.ForwardingObserver
import app.prefs.AdIdPrefs
import app.reward.net.rewardInfoRefresh
import app.reward.net.RewardProgressCallback

class RewardCountDownView(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs, 0) {

    companion object {
        const val STATE_IDLE = 0

        @JvmStatic
        fun startCountDown(view: RewardCountDownView) {
            // Nothing happens to the child views once binding is null, as it is after
            // onDetachedFromWindow.
            view.binding?.let {
                it.circularProgressBar.visibility = View.VISIBLE
                it.tvQianDaiTips.visibility = View.GONE
                it.ivQianDaiTips.visibility = View.GONE
                it.ivAd.visibility = View.GONE
                it.countDownReward.setAnimation("lottie_video_detail_reward_count_down.json")
                it.countDownReward.playAnimation()
            }
            // Set to 0, the same value as STATE_IDLE, between the two binding blocks; the field
            // starts at 2.
            view.countDownState = 0
            view.binding?.let {
                // Progress is reset to 0 and the listener is attached before the animation starts,
                // so each run fills from an empty ring and reports its progress to the listener.
                it.circularProgressBar.progress = 0f
                it.circularProgressBar.setOnProgressChangeListener(RewardProgressCallback(view, 1))
                // The prefs are created on first use here, before the read below.
                if (AdIdPrefs.prefs == null) {
                    AdIdPrefs.prefs = AdIdPrefs.createPrefs()
                }
                // Duration is the stored integer times 1000 ms; with the default of 5 the ring
                // fills over 5000 ms.
                it.circularProgressBar.setProgressWithAnimation(100f, AdIdPrefs.prefs!!.getInt("sp_video_detail_count_down", 5) * 1000L)
            }
        }
    }

    var binding: RewardCountDownBinding? = null
    var countDownData: MutableLiveData<Boolean>? = MutableLiveData()
    /**
     * Handler on the main looper, exposed read-only through countDownHandler; both become null
     * after detach.
     */
    private var handler: Handler? = Handler(Looper.getMainLooper())
    val countDownHandler get() = handler

    var countDownState = 2

    init {
        // Inflated with attachToRoot set to true, so the layout's children are added under this
        // view, which is where findChildViewById searches.
        LayoutInflater.from(context).inflate(R.layout.layout_reward_count_down, this, true)
        // Each lookup throws a NullPointerException naming the missing id, so a layout that lacks
        // any of the five views fails while the view is being constructed.
        val progressBar = ViewBindings.findChildViewById<View>(this, R.id.circularProgressBar) as CircularProgressBar?
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.circularProgressBar))
        val countDownReward = ViewBindings.findChildViewById<View>(this, R.id.countDownReward) as LottieAnimationView?
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.countDownReward))
        val ivAd = ViewBindings.findChildViewById<View>(this, R.id.ivAd) as ImageView?
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.ivAd))
        val ivQianDaiTips = ViewBindings.findChildViewById<View>(this, R.id.ivQianDaiTips) as ImageView?
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.ivQianDaiTips))
        val tvQianDaiTips = ViewBindings.findChildViewById<View>(this, R.id.tvQianDaiTips) as TextView?
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.tvQianDaiTips))
        binding = RewardCountDownBinding(this, progressBar, countDownReward, ivAd, ivQianDaiTips, tvQianDaiTips)
        // A click on the animation invokes a RewardGroupHandler built with 4, this view and the
        // context, and passes it the clicked view.
        countDownReward.setOnClickListener { RewardGroupHandler(4, this, context)(it) }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        ScopeHelpers.launchInView(this) { rewardInfoRefresh(this@RewardCountDownView) }
        // Observation is skipped when no lifecycle owner is found.
        ViewTreeLifecycleOwner.get(this)?.let { countDownData?.observe(it, ForwardingObserver(9, RewardProgressCallback(this, 0))) }
    }

    override fun onDetachedFromWindow() {
        // The listener is removed while binding still refers to the bar, since binding is set to
        // null two steps later.
        binding?.circularProgressBar?.setOnProgressChangeListener(null)
        super.onDetachedFromWindow()
        binding = null
        // Passing null removes every pending runnable and message of this handler before the
        // reference is dropped.
        handler?.removeCallbacksAndMessages(null)
        // Once these are null, a later attach skips observation and startCountDown leaves the
        // child views untouched.
        countDownData = null
        handler = null
    }
}
