/*
 * Adapts MainActivity actions to a one-argument callback chosen by type: 0 sets loading
 * visibility, 1 shows the new-user reward pop, and any other value queues a short-play idle
 * handler on the current thread's queue.
 */
package app.api

import android.os.Looper
import com.tv.reelrocket.MainActivity
import com.tv.reelrocket.data.model.ShortPlayInfo
import com.tv.reelrocket.ui.pop.NewUserRewardPop

class MainActivityCallback(private val mainActivity: MainActivity, private val type: Int) : Function1<Any?, Unit> {
    /** Type 1 as the new-user reward info shows it (MainActivity.popReceiveCoin). */
    fun showCoins(point: String) = invoke(point)

    override fun invoke(param: Any?) {
        // A param of the wrong type for the chosen branch throws ClassCastException.
        when (type) {
            0 -> mainActivity.setLoadingVisible(param as Boolean)
            1 -> {
                // The pop is stored on the activity before showing, so the activity keeps a
                // reference to it.
                mainActivity.newUserRewardPop = NewUserRewardPop(mainActivity, param as String)
                mainActivity.newUserRewardPop!!.showPopupWindow()
            }
            else -> Looper.myQueue().addIdleHandler(ShortPlayIdleHandler(mainActivity, param as ShortPlayInfo?))
        }
    }
}
