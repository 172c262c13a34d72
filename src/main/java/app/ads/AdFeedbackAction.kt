/*
 * Maps an integer action id to one ad-related effect, which runs when the object is invoked as a
 * function. The companion factories fix the id. Invoking then either builds a value, or passes ids
 * 3 to 28 to performAction for side effects, or returns null. Those side effects include reward
 * toasts, saved show timestamps and an interstitial preload.
 */
package app.ads

import android.os.Handler
import android.os.Looper
import ads.reward.AdShower
import app.ads.pool.AdPool
import appcontext.AppContextHolder
import app.lifecycle.AppState
import app.prefs.AdIdPrefs
import util.StringFormatHelper
import com.tv.reelrocket.R
import com.tv.reelrocket.data.model.VideoPlayControlListEvent
import okhttp3.OkHttpClient
import com.drake.channel.sendEvent

class AdFeedbackAction(private val actionId: Int) : () -> Any? {
  companion object {
    fun createHttpClient() = AdFeedbackAction(0)
    /**
     * Id 1 matches no invoke branch, so invoking this action returns null.
     */
    fun checkDataBinder() = AdFeedbackAction(1)
    fun newList() = AdFeedbackAction(2)
    fun skipFeedback() = AdFeedbackAction(3)
    fun skipFeedbackB() = AdFeedbackAction(4)
    fun showRewardLoadFailed() = AdFeedbackAction(5)
    fun showRewardNotReady() = AdFeedbackAction(6)
    fun showRewardNotReadyB() = AdFeedbackAction(7)
    fun saveChangeTabTime() = AdFeedbackAction(8)
    fun saveInterAdShowTime() = AdFeedbackAction(9)
    fun setLastShowTime() = AdFeedbackAction(10)
    fun actionTwelve() = AdFeedbackAction(12)
    fun actionFourteen() = AdFeedbackAction(14)
    fun actionSixteen() = AdFeedbackAction(16)
    fun actionTwenty() = AdFeedbackAction(20)
    fun actionTwentyTwo() = AdFeedbackAction(22)
    fun actionTwentyThree() = AdFeedbackAction(23)
    fun actionTwentyFour() = AdFeedbackAction(24)
    fun actionTwentyFive() = AdFeedbackAction(25)
    fun actionTwentySix() = AdFeedbackAction(26)
    fun actionTwentyEight() = AdFeedbackAction(28)
    fun actionTwentyNine() = AdFeedbackAction(29)
  }

  // Ids 0-2 produce a value, 3-28 run performAction and yield Unit, any other id yields null.
  override fun invoke(): Any? = when (actionId) {
    0 -> OkHttpClient()
    2 -> ArrayList<Any?>()
    in 3..28 -> {
      performAction()
      Unit
    }
    else -> null
  }

  fun performAction() {
    when(actionId) {
      // Ids 3 and 4, like the later empty group, do nothing here, and invoke still returns Unit
      // for them.
      3,4 -> {
      }
      5 -> {
        StringFormatHelper.showToast(
          AppContextHolder.getContext().getString(R.string.reward_loading_failed),
          1, Handler(Looper.getMainLooper())
        )
      }
      6,7,11,14,15, 18, 19 -> {
        StringFormatHelper.showToast(
          AppContextHolder.getContext().getString(R.string.reward_ad_is_not_ready_yet),
          1, Handler(Looper.getMainLooper())
        )
      }
      8 -> {
        val now = System.currentTimeMillis()
        // Creates the shared AdIdPrefs.prefs on first use. Ids 8 and 9 then store the current time
        // under separate keys, and apply writes them asynchronously.
        if (AdIdPrefs.prefs == null) {
          AdIdPrefs.prefs = AdIdPrefs.getPrefs()
        }
        AdIdPrefs.prefs!!.edit().putLong("app_inter_ad_change_tab_show_time", now).apply()
      }
      9 -> {
        val now = System.currentTimeMillis()
        if (AdIdPrefs.prefs == null) {
          AdIdPrefs.prefs = AdIdPrefs.getPrefs()
        }
        AdIdPrefs.prefs!!.edit().putLong("app_inter_ad_show_time", now).apply()
      }
      // This timestamp lives only in memory on AdShower and is not persisted like ids 8 and 9.
      10 -> AdShower.lastShowTime = System.currentTimeMillis()
      13, 17, 21, 27 -> {
        StringFormatHelper.showToast(
          AppContextHolder.getContext().getString(R.string.reward_ad_is_not_ready_yet),
          1, Handler(Looper.getMainLooper())
        )
      }
      12,16,20,23,24,25,26 -> {
      }
      22 -> {
        val intAdLoader: AdPool? = AppState.getAd("int_ad")
        // Nothing is preloaded when AppState holds no pool under int_ad.
        intAdLoader?.let { it.load("preload", AdShower.rewardDisplayId, null) }
      }
      else -> {
        sendEvent(VideoPlayControlListEvent(true))
        StringFormatHelper.showToast(
          AppContextHolder.getContext().getString(R.string.reward_ad_is_not_ready_yet),
          1, Handler(Looper.getMainLooper())
        )
      }
    }
  }
}
