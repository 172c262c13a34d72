/*
 * Turns either playback flags (switchId 0) or progress values (any other switchId) into updates of
 * a RewardCountDownView. A flag resumes or pauses the countdown, and progress reaching 99 moves
 * countDownState from 0 to 1 and shows the reward.
 */
package app.reward.net

import android.view.View
import com.tv.reelrocket.weight.RewardCountDownView
import reward.TaskRunnable

class RewardProgressCallback(
    val rewardView: RewardCountDownView,
    val switchId: Int
) : (Any?) -> Unit {
    override fun invoke(it: Any?) {
        when (switchId) {
            0 -> {
                it as Boolean
                // State 2 means the countdown was shut down, so flags are ignored.
                if (rewardView.countDownState != 2) {
                    if (it) {
                        // In state 1 progress is already complete, so resuming only replays the
                        // animation and pins the bar at 100 instead of restarting.
                        if (rewardView.countDownState == 1) {
                            rewardView.binding?.lottieView?.playAnimation()
                            rewardView.binding?.progressBar?.progress = 100F
                        } else {
                            RewardCountDownView.startCountDown(rewardView)
                        }
                    } else {
                        rewardView.binding?.lottieView?.cancelAnimation()
                        // Pausing stops the bar's animator and its pending update runnable, so
                        // progress freezes.
                        rewardView.binding?.progressBar?.let { bar ->
                            bar.animator?.removeAllUpdateListeners()
                            bar.animator?.cancel()
                            bar.progressHandler?.removeCallbacks(bar.updateRunnable)
                        }
                    }
                }
            }
            else -> {
                // The value is truncated to an int, so 98.9 does not trigger but 99.2 does.
                // Requiring state 0 makes this fire once per countdown.
                if ((it as Number).toFloat().toInt() >= 99 && rewardView.countDownState == 0) {
                    rewardView.countDownState = 1
                    rewardView.binding?.rewardIcon?.visibility = View.VISIBLE
                    rewardView.binding?.rewardCount?.visibility = View.VISIBLE
                    rewardView.binding?.rewardTip?.visibility = View.VISIBLE
                    rewardView.binding?.lottieView?.setAnimation("lottie_video_detail_reward_complete.json")
                    rewardView.binding?.lottieView?.playAnimation()
                    rewardView.countDownHandler?.postDelayed(
                        TaskRunnable(rewardView, 7),
                        3000L
                    )
                }
            }
        }
    }
}
