/*
 * Shows a native ad in three FrameLayout slots above a seekbar the user cannot drag. The binding
 * is built by hand, and lazyLoad creates a main-thread handler and starts the first ad load. Every
 * later onResume reloads the ad and schedules a TaskRunnable three seconds later. onPause and
 * onDestroyView clear the handler's queue, so that pending task never outlives the visible
 * fragment.
 */
package app.ellatia

import androidx.viewbinding.ViewBindings

import app.feedback.DispatchLambda
import ads.reward.AdShower
import ads.reward.RewardCallback
import app.lifecycle.AppState.getAd
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import android.widget.SeekBar
import androidx.constraintlayout.widget.ConstraintLayout
import base.BaseFragment
import com.tv.reelrocket.R
import app.binding.NativeAdBinding
import reward.TaskRunnable

class NativeAdFragment : BaseFragment<NativeAdBinding>(R.layout.fragment_video_native_ad) {

    var layout1: FrameLayout? = null

    var layout2: FrameLayout? = null

    var layout3: FrameLayout? = null

    companion object {

        const val INITIAL_POSITION = 0
    }

    var handler: Handler? = null

    /**
     * This is true until the first onResume, which lets that resume skip a reload lazyLoad already
     * covers.
     */
    var firstResume = true

    /**
     * Each required child is looked up in order, and id always holds the last id tried. If
     * nativeLayout2 is absent, id is nativeLayout2 when the loop stops, so the exception names the
     * first missing view.
     */
    override fun createBinding(view: View): NativeAdBinding {

        var id = R.id.nativeLayout1

        val nativeLayout1 = ViewBindings.findChildViewById(view, id) as FrameLayout?

        if (nativeLayout1 != null) {

            id = R.id.nativeLayout2

            val nativeLayout2 = ViewBindings.findChildViewById(view, id) as FrameLayout?

            if (nativeLayout2 != null) {

                id = R.id.nativeLayout3

                val nativeLayout3 = ViewBindings.findChildViewById(view, id) as FrameLayout?

                if (nativeLayout3 != null) {

                    id = R.id.seekbar

                    val seekbar = ViewBindings.findChildViewById(view, id) as SeekBar?

                    if (seekbar != null) {

                        return NativeAdBinding(view as ConstraintLayout, nativeLayout1, nativeLayout2, nativeLayout3, seekbar)
                    }
                }
            }
        }

        val resourceName = view.resources.getResourceName(id)

        throw NullPointerException("Missing required view with ID: ".plus(resourceName))
    }

    override fun initListener() {

        // Returning true consumes every touch, so the seekbar can only be moved from code.
        binding!!.seekbar.setOnTouchListener { _, _ -> true }
    }

    override fun initView() {

        binding!!.run {

            // The child views are copied into public fields so code outside the binding can reach
            // the ad slots.
            layout1 = nativeLayout1

            layout2 = nativeLayout2

            layout3 = nativeLayout3
        }
    }

    override fun initData() {}

    override fun lazyLoad() {

        binding!!.seekbar.setVisibility(View.VISIBLE)

        // Until lazyLoad runs, handler is null, so any earlier onResume posts nothing through
        // handler?.
        handler = Handler(Looper.getMainLooper())

        loadNativeAd()
    }

    fun loadNativeAd() {

        System.currentTimeMillis().toString()

        val callback = DispatchLambda(this, 16)

        // If getAd returns null, no load happens. The result reaches DispatchLambda(this, 16)
        // through RewardCallback.
        getAd("native_ad")?.load("shorts_tab", AdShower.rewardDisplayId, RewardCallback(0, callback))
    }

    override fun onDestroyView() {

        // A null token removes every pending callback and message, including the delayed
        // TaskRunnable.
        handler?.removeCallbacksAndMessages(null)

        layout1 = null

        super.onDestroyView()
    }

    override fun onPause() {

        super.onPause()

        // The delayed task is dropped on pause, and onResume posts it again.
        handler?.removeCallbacksAndMessages(null)
    }

    override fun onResume() {

        super.onResume()

        // The first resume is covered by lazyLoad(); later ones reload the ad
        if (firstResume.not()) {

            loadNativeAd()
        }

        // This is cleared after the check so that only the very first resume is skipped.
        firstResume = false

        handler?.postDelayed(TaskRunnable(this, 5), 3000L)
    }
}
