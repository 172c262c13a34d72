package app.feedback

import abtest.ToastHolder
import android.os.Handler
import android.os.Looper
import android.webkit.WebChromeClient
import android.widget.Toast
import com.tv.reelrocket.MainActivity
import com.tv.reelrocket.R
import com.tv.reelrocket.ui.me.SettingActivity
import com.drake.brv.BindingAdapter.BindingViewHolder
import util.StringFormatHelper
import appcontext.AppContextHolder
import abtest.ScopeHelpers as LifecycleLaunch
import androidx.fragment.app.FragmentActivity
import com.tv.reelrocket.ui.pop.RewardRetainPop
import reward.loadRewardRetainDialog

/**
 * One callable whose behaviour is chosen by kind: each kind casts payload to the type it expects,
 * so a mismatched pair fails with ClassCastException. Kinds 5 to 12 run perform() and return Unit;
 * the library-copy kinds wait in src/pending.
 */
class LazyTask(val payload: Any, val kind: Int) : () -> Any? {

    companion object {
        /** A callback that does nothing. */
        @JvmField
        val DEFAULT = LazyTask(Unit, 12)
    }

    override fun invoke(): Any? {
        when (kind) {
            5, 6, 7, 8, 9, 10, 11, 12 -> {
                perform()
                return Unit
            }

            else -> {
                return Unit
            }
        }
    }

    fun perform() {
        val target = payload
        when (kind) {
            6 -> {
                // Cancelling the previous toast keeps repeated messages from queueing; 0 is the
                // short duration.
                ToastHolder.current?.cancel()
                val toast = Toast.makeText(AppContextHolder.getContext(), target as String, 0)
                ToastHolder.current = toast
                toast?.show()
            }

            7 -> {
                (target as WebChromeClient.CustomViewCallback).onCustomViewHidden()
            }

            8 -> {
                (target as MainActivity).moveTaskToBack(true)
            }

            9 -> {
                (target as SettingActivity).finish()
            }

            10 -> {
                val pop = target as RewardRetainPop
                LifecycleLaunch.launch(pop.context as FragmentActivity) { loadRewardRetainDialog(pop) }
                pop.dismiss(true)
            }

            11 -> {
                StringFormatHelper.showToast(
                    (target as BindingViewHolder).context.getString(R.string.reward_ad_is_not_ready_yet), 1,
                    Handler(Looper.getMainLooper())
                )
            }

            // Kind 12 (the default) has nothing to do.
            else -> {}
        }
    }
}
