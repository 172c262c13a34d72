/*
 * Runnable dispatcher for delayed UI tasks. The index picks a branch, and instance must be the
 * type that branch casts to, otherwise a ClassCastException is thrown. Branches load or show
 * native ads for the reward pops, focus the search field, and make small view changes in video,
 * ad, progress and countdown widgets.
 */
package reward

import tracking.reportNotShown as logAdNotShown
import ads.reward.AdShower
import ads.reward.RewardCallback
import adtype.AdType
import android.view.View
import com.tv.reelrocket.data.model.VideoNativeScrollNextPageEvent
import com.tv.reelrocket.ui.pop.NewUserRewardPop
import com.tv.reelrocket.ui.pop.RewardRetainPop
import com.tv.reelrocket.ui.search.SearchActivity
import com.tv.reelrocket.ui.video.VideoJOWODetailActivity
import com.tv.reelrocket.weight.CircularProgressBar
import com.tv.reelrocket.weight.RewardCountDownView
import feedback.PopupLambda
import app.ellatia.NativeAdFragment
import app.ellatia.ShortPlayVideoFragment
import app.lifecycle.AppState
import com.drake.channel.sendEvent

// Runs the task selected by the index for the wrapped instance.
class TaskRunnable(val instance: Any, val i: Int) : Runnable {
    override fun run() {
        // The when has no else branch, so indexes outside 0 to 7 do nothing.
        when(i){
            // Same native load as NewUserCoinsRunnable index 0, but with PopupLambda kind 13 on
            // this pop.
            0-> (instance as NewUserRewardPop).apply {
                val native = AppState.getAd("native_ad")
                native?.load("new_user_double", AdShower.rewardDisplayId, RewardCallback(0, PopupLambda(this, 13)))
            }
            // Shows the native ad only when one is ready and the pop is still showing. A missing
            // layout skips quietly, while no ready ad is reported as not shown.
            1-> (instance as RewardRetainPop).run {
                var isReady = false
                val native = AppState.getAd("native_ad")
                if (native != null) {
                    isReady = native.hasReadyAd()
                }
                if (isReady) {
                    if (isShowing) {
                        nativeAdLayout?.let {
                            AdShower.showNativeAd(it, "exit_app", null)
                        }
                    }
                } else {
                    logAdNotShown(AdType.Native, "exit_app", "not_show_not_ready")
                }
            }
            2-> (instance as SearchActivity).run {
                binding.etEdit.requestFocus()
            }
            3-> (instance as ShortPlayVideoFragment).run {
                // binding!! throws if the fragment's view binding has already been cleared.
                binding!!.llWatchAll.visibility = View.VISIBLE
            }
            4-> (instance as VideoJOWODetailActivity).run {
                // Clears the unlocking flag first, then dismisses with state loss allowed, so the
                // call works after state has been saved.
                pageAdapter?.let {
                    it.unlocking = false
                    it.dismissAllowingStateLoss()
                }
            }
            5-> (instance as NativeAdFragment).run {
                // Sends the event only while the fragment is attached to an activity.
                if(activity != null){
                    sendEvent(VideoNativeScrollNextPageEvent())
                }
            }

            6-> CircularProgressBar.runPosted(instance as CircularProgressBar)
            7-> (instance as RewardCountDownView).run {
                binding?.ivBg?.visibility = View.GONE
                binding?.ivGif?.visibility = View.GONE
            }
        }

    }
}
